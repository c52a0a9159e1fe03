/*
 * Outcome values passed to ResultCallback.onResult.
 */
package unnamed;

public enum ResultCode {
	OK, ERROR_HTTP, ERROR_FILE, OK_SOME_RES_FAILED
}
