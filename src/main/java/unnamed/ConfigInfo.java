/*
 * BaseMessage with channel, message id, sound, ringtone, sender name and three flags, set and read
 * through accessors with no validation; the flags default to false.
 */
package unnamed;

public final class ConfigInfo extends BaseMessage {
	private String channel;
	private String messageId;
	private String sound;
	private String ringtone;
	/**
	 * enabled, vibrate and silent are independent; nothing here stops silent and vibrate both
	 * being true.
	 */
	private boolean enabled = false;
	private boolean vibrate = false;
	private String senderName;
	private boolean silent = false;

	public final String getSenderName() {
		return this.senderName;
	}

	public final void setSenderName(String sn) {
		this.senderName = sn;
	}

	public final void setEnabled(boolean on) {
		this.enabled = on;
	}

	public final String getMessageId() {
		return this.messageId;
	}

	public final void setMessageId(String id) {
		this.messageId = id;
	}

	public final void setSilent(boolean s) {
		this.silent = s;
	}

	public final void setSound(String s) {
		this.sound = s;
	}

	public final void setVibrate(boolean vib) {
		this.vibrate = vib;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setChannel(String ch) {
		this.channel = ch;
	}

	public final boolean isSilent() {
		return this.silent;
	}

	public final void setRingtone(String later) {
		this.ringtone = later;
	}

	public final boolean isVibrate() {
		return this.vibrate;
	}

	/**
	 * Maps a null sound to the empty string, so callers can use it without a null check; every
	 * other getter here returns null when its field is unset.
	 */
	public final String getSound() {
		String s;
		if (this.sound == null) {
			s = "";
		} else {
			s = this.sound;
		}
		return s;
	}

	public final String getChannel() {
		return this.channel;
	}

	public final String getRingtone() {
		return this.ringtone;
	}

	public ConfigInfo() {
		super();
	}
}
