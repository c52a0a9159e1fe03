/*
 * BaseMessage with title, tag and body; setBody and getBody use the title field and setTitle and
 * getTitle the body field, so each pair still round-trips.
 */
package unnamed;

public final class PayloadInfo extends BaseMessage {
	private String title;
	private String tag;
	private String body;

	public final String getBody() {
		return this.title;
	}

	public final void setBody(String b) {
		this.title = b;
	}

	public final String getTitle() {
		return this.body;
	}

	public final void setTitle(String t) {
		this.body = t;
	}

	public final String getTag() {
		return this.tag;
	}

	public final void setTag(String t) {
		this.tag = t;
	}
}
