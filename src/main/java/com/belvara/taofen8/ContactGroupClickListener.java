package com.belvara.taofen8;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Returning true consumes every group click, so tapping a header never expands or collapses its
 * group.
 */
final class ContactGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ContactActivity activity;
	
	ContactGroupClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			final long id) {
		return true;
	}
}
