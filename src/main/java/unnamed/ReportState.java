package unnamed;

/**
 * Mutable report record with a state, error code, send status, priority and text fields. Setters
 * for the timestamp, source, detail and label, plus markFailed, also set a dirty flag; the other
 * setters leave it alone.
 */
public final class ReportState {
	private String label;
	private long timestamp;
	private String source;
	private int state;
	private int errorCode;
	private String detail;
	/**
	 * Defaults: sendStatus and index -1, level 1, state and priority 0, message and tag empty
	 * strings, and label, source and detail null.
	 */
	private int sendStatus = -1;
	private byte flag = 0;
	private boolean dirty;
	private int level = 1;
	private int index = -1;
	private String message = "";
	private String tag = "";
	private int priority = 0;

	public final int getLevel() {
		return this.level;
	}

	public final void setLevel(int lv) {
		this.level = lv;
	}

	public final void setTimestamp(long time) {
		this.timestamp = time;
		this.dirty = true;
	}

	public final void setTag(String t) {
		this.tag = t;
	}

	public final String getTag() {
		return this.tag;
	}

	public final void setErrorCode(int code) {
		this.errorCode = code;
	}

	public final void setSource(String src) {
		this.source = src;
		this.dirty = true;
	}

	/**
	 * Sets state to 3 and marks the record dirty; no other method here writes state.
	 */
	public final void markFailed() {
		this.state = 3;
		this.dirty = true;
	}

	public final void setPriority(int p) {
		this.priority = p;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
		this.dirty = true;
	}

	public final int getSendStatus() {
		return this.sendStatus;
	}

	public final void setLabel(String lbl) {
		this.label = lbl;
		this.dirty = true;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setMessage(String msg) {
		this.message = msg;
	}

	public final String getSource() {
		return this.source;
	}

	public final int getState() {
		return this.state;
	}

	public final byte getFlag() {
		return this.flag;
	}

	public final String getLabel() {
		return this.label;
	}

	public final String getMessage() {
		return this.message;
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	public final int getPriority() {
		return this.priority;
	}
}
