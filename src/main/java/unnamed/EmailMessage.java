/*
 * BaseMessage holding mail fields that same-package code sets directly. Its getters pick display
 * values: a read flag from the action, a sender from the first non-empty of three fields, and a
 * recipient name that is never null.
 */
package unnamed;

public final class EmailMessage extends BaseMessage {
	String emailAddress;
	long timestamp;
	String subject;
	String body;
	String name;
	String recipient;
	String action;
	boolean starred;
	boolean important;
	boolean archived;
	boolean deleted;
	String sender;
	String domain = "@email";

	public EmailMessage() {
		super();
	}

	public final int getReadFlag() {
		int flag = 0;
		// Matches "read" in any case; a null or any other action gives 0.
		if ("read".equalsIgnoreCase(this.action)) {
			flag = 1;
		}
		return flag;
	}

	public final boolean isStarred() {
		return this.starred;
	}

	public final boolean isImportant() {
		return this.important;
	}

	public final boolean isArchived() {
		return this.archived;
	}

	public final boolean isDeleted() {
		return this.deleted;
	}

	public final String getRecipient() {
		return this.recipient;
	}

	public final String getDomain() {
		return this.domain;
	}

	public final String getSenderAddress() {
		String address;
		// Order: sender, then name, then emailAddress; empty strings are skipped like null, and ""
		// is returned when all three are unset.
		if (this.sender != null && !this.sender.equals("")) {
			address = this.sender;
		} else if (this.name != null && !this.name.equals("")) {
			address = this.name;
		} else if (this.emailAddress != null && !this.emailAddress.equals("")) {
			address = this.emailAddress;
		} else {
			address = "";
		}
		return address;
	}

	public final String getRecipientName() {
		String name;
		if (this.recipient != null && !this.recipient.equals("")) {
			name = this.recipient;
		} else {
			name = "";
		}
		return name;
	}
}
