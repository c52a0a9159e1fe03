/*
 * Plain public fields with no logic; errorCode starts as the string "0", the others as null.
 */
package unnamed;

public final class ClientInfo {
	public String errorCode = "0";
	public String iconUrl;
	public String actionUrl;
	public String title;
	public String content;
	public String sendTime;

	public ClientInfo() {
		super();
	}
}
