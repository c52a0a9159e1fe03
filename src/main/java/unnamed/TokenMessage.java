/*
 * BaseMessage whose task id accessors store and read a separate token field instead.
 */
package unnamed;

public final class TokenMessage extends BaseMessage {
	private String token;

	@Override
	public final void setTaskId(String tok) {
		this.token = tok;
	}

	@Override
	public final String getTaskId() {
		return this.token;
	}
}
