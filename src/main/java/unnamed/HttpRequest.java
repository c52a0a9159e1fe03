/*
 * Base for URL requests run by the scheduler; handleResponse sets success from the response body,
 * and subclasses override it to parse or save the data.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class HttpRequest extends SchedulerItem {
	String url;
	public boolean success;

	public HttpRequest(String url) {
		Logger.debug("GexinSdk", "http url:" + url);
		this.url = url;
	}

	public void handleResponse(byte[] data) throws IOException {
		success = false;
		if (data != null) {
			Logger.debug("GexinSdk", "http:responseData: " + new String(data));
			Logger.trace("http:responseData:--- ", new String(data));
			// Success needs at least 7 bytes with 'o' at index 5 and 'k' at index 6, as in
			// "abcdeok"; null data leaves it false.
			if (data.length >= 7 && data[5] == 'o' && data[6] == 'k')
				success = true;
		}
	}

	InputStream stream;
	long length;
	byte[] data;
}
