/*
 * Opens the goods detail screen for the tapped grid cell by passing its position to
 * MemberActivity; the row id is not used.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.AdapterView;

final class MemberGridItemClickListener implements AdapterView.OnItemClickListener {
	MemberGridItemClickListener(MemberActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.startGoodsDetailActivity(position);
	}

	final MemberActivity activity;
}
