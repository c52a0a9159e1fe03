/*
 * BaseMessage carrying a single content string with a getter and setter.
 */
package unnamed;

public final class TextMessage extends BaseMessage {
	private String content;

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String c) {
		this.content = c;
	}
}
