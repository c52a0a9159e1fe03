/*
 * Request that keeps a caller-supplied byte array in the inherited data field and reports a fixed
 * type value.
 */
package unnamed;

public final class ByteDataRequest extends HttpRequest {
	public ByteDataRequest(String url, byte[] data) {
		super(url);
		this.data = data;
	}

	@Override
	public final int getType() {
		return 65558;
	}
}
