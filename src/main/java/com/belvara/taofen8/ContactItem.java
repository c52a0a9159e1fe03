package com.belvara.taofen8;

/**
 * Pairs a contact name with a phone number; toString gives "name:number".
 */
final class ContactItem {
	final ContactActivity activity;
	public String name;
	public String number;
	
	public ContactItem(ContactActivity activity, String name, String number) {
		this.activity = activity;
		this.name = name;
		this.number = number;
	}

	@Override
	public final String toString() {
		return name + ":" + number;
	}
}
