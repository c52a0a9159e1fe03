/*
 * A long press toggles edit mode on the attention list, but only when MyApp.getTopSession() is
 * non-null. Otherwise it returns false, so the long press is not consumed. Entering edit mode only
 * refreshes the adapter. Leaving it deletes the selected ids, joined by commas, and clears the
 * selection.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.AdapterView;

import com.belvara.taofen8.api.MobileApi;

final class EditModeToggleListener implements AdapterView.OnItemLongClickListener {
	final AttentionActivity activity;

	EditModeToggleListener(AttentionActivity attentionActivity) {
		this.activity = attentionActivity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		boolean handled = true;
		if (MyApp.getTopSession() == null)
			handled = false;
		else {
			if (this.activity.editMode == 0) {
				this.activity.editMode = 1;
				this.activity.adapter.notifyDataSetChanged();
				return handled;
			}
			if (this.activity.selectedItems.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (String entryId : this.activity.selectedItems) {
					sb.append(entryId).append(',');
				}
				// The trailing comma is cut off, so ids 7 and 9 are sent as "7,9".
				MobileApi.deleteUserAttention(
						sb.substring(0, sb.length() - 1),
						this.activity.handler);
				this.activity.selectedItems.clear();
			}
			this.activity.editMode = 0;
			this.activity.adapter.notifyDataSetChanged();
			return handled;
		}
		return handled;
	}
}
