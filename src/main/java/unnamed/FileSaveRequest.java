/*
 * Saves the whole response body to filePath and sets success only after the bytes are written and
 * flushed and the stream is closed.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

final class FileSaveRequest extends HttpRequest {
	String sourceUrl;
	String filePath;
	String tag;
	int flag;

	public FileSaveRequest(String url, String filePath, String tag, int flag) {
		super(url);
		this.sourceUrl = url;
		this.filePath = filePath;
		this.tag = tag;
		this.flag = flag;
	}

	@Override
	public final void handleResponse(byte[] data) throws IOException {
		// success is cleared first, so an IOException from opening, writing or closing propagates
		// with success left false.
		success = false;
		FileOutputStream fos = new FileOutputStream(filePath);
		try {
			fos.write(data);
			fos.flush();
		} finally {
			fos.close();
		}
		success = true;
	}

	@Override
	public final int getType() {
		return 559106;
	}
}
