/*
 * Handles taps on the attention list. Outside edit mode a tap opens the entry at that position. In
 * edit mode any tap ends edit mode: it first sends the selected entry ids to deleteUserAttention
 * and clears the selection.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.AdapterView;

import com.belvara.taofen8.api.MobileApi;

final class EditModeClickListener implements AdapterView.OnItemClickListener {
	final AttentionActivity activity;

	EditModeClickListener(AttentionActivity attentionActivity) {
		this.activity = attentionActivity;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		if (activity.editMode == 0) {
			activity.openEntry(position);
			return;
		}
		
		if (this.activity.selectedItems.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (String entryId : this.activity.selectedItems) {
				sb.append(entryId).append(',');
			}
			// substring drops the trailing comma, so ids 7 and 9 become "7,9".
			MobileApi.deleteUserAttention(sb.substring(0, sb.length() - 1),
					this.activity.handler);
			this.activity.selectedItems.clear();
		}
		
		this.activity.editMode = 0;
		this.activity.adapter.notifyDataSetChanged();
		return;
	}
}
