/*
 * Base holder for message metadata: task id, message id, payload and two flags. The flags are
 * strings, so callers compare text such as "true", and payload defaults to the text "null", not a
 * null reference.
 */
package unnamed;

public class BaseMessage {
	private String taskId;
	private String msgId;
	private String payload = "null";
	private String needAck = "false";
	private String cacheable = "true";

	public BaseMessage() {
		super();
	}

	/**
	 * Not final, unlike the other accessors; TokenMessage overrides this pair to use its own
	 * field.
	 */
	public void setTaskId(String tid) {
		this.taskId = tid;
	}

	public String getTaskId() {
		return this.taskId;
	}

	public final void setMsgId(String id) {
		this.msgId = id;
	}

	public final String getMsgId() {
		return this.msgId;
	}

	public final void setPayload(String pl) {
		this.payload = pl;
	}

	public final String getPayload() {
		return this.payload;
	}

	public final void setNeedAck(String ack) {
		this.needAck = ack;
	}

	public final String isNeedAck() {
		return this.needAck;
	}

	public final void setCacheable(String flag) {
		this.cacheable = flag;
	}

	public final String isCacheable() {
		return this.cacheable;
	}
}
