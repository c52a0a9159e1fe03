/*
 * Feeds an expandable contact list grouped by letter, reading all data live from its
 * ContactActivity. sectionKeys gives the group order and header text, and sections maps each key
 * to a List of ContactItem rows. Row and header views are reused through holders kept in each
 * view's tag. Binding a child row also keeps the activity's selectedNames in step with
 * selectedIds.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.util.List;

final class ContactAdapter extends BaseExpandableListAdapter {

	private LayoutInflater			inflater;

	/**
	 * Source of every count and row; nothing is copied, so sections must hold a list for each key
	 * in sectionKeys.
	 */
	final ContactActivity			activity;

	public ContactAdapter(ContactActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	final public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	final public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	final public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ContactChildHolder holder;
		if (convertView != null) {
			holder = (ContactChildHolder) convertView.getTag();
		} else {
			// Only a new view is inflated and wired; a recycled view carries its holder in its
			// tag, so the findViewById lookups run once per view.
			convertView = inflater.inflate(R.layout.contacts_list_child_item,
					null);
			holder = new ContactChildHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.delete_list_item);
			convertView.setTag(holder);
		}
		// Group position picks a key from sectionKeys, and child position picks a row in that
		// key's list.
		ContactItem item = (ContactItem) ((List) activity.sections.get(
				activity.sectionKeys[groupPosition])).get(childPosition);
		// The text shown is item.number, while the checked test below keys on item.name.
		holder.nameView.setText(item.number);
		// Binding also keeps selectedNames in step. A row is checked when selectedIds holds
		// item.name, and item.number is then added or removed to match; names checked on an
		// earlier visit are added when the contacts load.
		boolean checked = activity.selectedIds.contains(item.name);
		holder.checkBox.setChecked(checked);
		if (checked) {
			activity.selectedNames.add(item.number);
		} else {
			activity.selectedNames.remove(item.number);
		}
		return convertView;
	}

	@Override
	final public int getChildrenCount(int groupPosition) {
		return ((List) activity.sections.get(activity.sectionKeys[groupPosition]))
				.size();
	}

	@Override
	final public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	final public int getGroupCount() {
		return activity.sectionKeys.length;
	}

	@Override
	final public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	final public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ContactGroupHolder holder;
		if (convertView != null) {
			holder = (ContactGroupHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.contacts_list_group_item,
					null);
			holder = new ContactGroupHolder(this);
			holder.letterView = (TextView) convertView.findViewById(R.id.letter);
			convertView.setTag(holder);
		}
		holder.letterView.setText(activity.sectionKeys[groupPosition]);
		// Set on every bind, not only on inflate, so each header, new or recycled, gets a
		// ContactGroupHeaderClickListener for this adapter.
		convertView.setOnClickListener(new ContactGroupHeaderClickListener(this));
		return convertView;
	}

	@Override
	final public boolean hasStableIds() {
		return false;
	}

	@Override
	final public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
