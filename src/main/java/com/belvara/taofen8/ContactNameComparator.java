package com.belvara.taofen8;

import java.util.Comparator;

/**
 * Orders items as Strings with String.compareTo, so sorting is case-sensitive and a non-String
 * item throws ClassCastException.
 */
final class ContactNameComparator implements Comparator {
	final ContactActivity activity;
	
	ContactNameComparator(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		return ((String)o1).compareTo((String)o2);
	}
}
