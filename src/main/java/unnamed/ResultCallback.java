/*
 * Receives an outcome code and a content string through onResult.
 */
package unnamed;

public interface ResultCallback {
	void onResult(ResultCode resultCode, String content);
}
