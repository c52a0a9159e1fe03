/*
 * Parses a body made of a 4-byte header and then entries, each a zero-terminated name, a
 * zero-terminated value, a 4-byte length and that many content bytes. The entries become DataEntry
 * objects in items that point into the response array, and their content lengths are summed into
 * the report state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MmsDataRequest extends HttpRequest {
	public List items;
	public ReportState result;

	public MmsDataRequest(String url, ReportState result) {
		super(url);
		Logger.debug("GexinSdk", url);
		this.result = result;
	}

	@Override
	public final int getType() {
		return 65552;
	}

	// List(DataEntry)
	@Override
	public final void handleResponse(byte[] data) {
		int offset = 4;
		success = false;
		try {
			InstanceProvider.getInstance();

			ReportState reportState = result;
			if (data == null || data.length <= 0)
				throw new IllegalArgumentException("data == null || offset >= data.length");

			// Malformed input, such as fewer than 4 bytes or a truncated length field, throws here
			// or below and is caught, which leaves items null and success false.
			String mmsLogo = new String(data, 0, 4);
			Logger.debug("GexinSdk", "mmsLogo : " + mmsLogo);

			List list = new ArrayList(3);
			int total = 0;
			while (offset < data.length) {
				// zero-terminated name
				int nameLength = 0;
				int nameEnd = offset;
				while (nameEnd < data.length && data[nameEnd] != 0) {
					nameEnd++;
					nameLength++;
				}
				String s = new String(data, offset, nameLength);

				// zero-terminated value
				int valueStart = nameEnd + 1;
				int valueLength = 0;
				int pos = valueStart;
				while (pos < data.length && data[pos] != 0) {
					pos++;
					valueLength++;
				}
				String s1 = new String(data, valueStart, valueLength).toLowerCase();
				pos++;

				// Example: header in bytes 0-3, name at 4 ending with a zero at 5, value at 6
				// ending at 7, length bytes 8-11, content from 12; with length 3 the next entry
				// starts at 15.
				DataEntry dataentry = new DataEntry();
				// 4-byte length field, byte order reversed before conversion
				int l = ByteUtils.toInt(new byte[] {
						data[pos + 3], data[pos + 2], data[pos + 1],
						data[pos] }, 0);
				int contentStart = pos + 4;
				if (l < 0 || l > data.length - contentStart)
					throw new IllegalArgumentException("invalid entry length: " + l);
				dataentry.name = s;
				dataentry.value = s1;
				dataentry.offset = contentStart;
				dataentry.length = l;
				dataentry.data = data;
				list.add(dataentry);
				offset = contentStart + l;
				total += l;
			}

			reportState.setErrorCode(total);

			items = list;
			success = true;
		} catch (Exception exception) {
			Logger.debug("GexinSdk", "parse mms data failed : " + exception.getMessage());
			exception.printStackTrace();
			items = null;
		}
	}
}
