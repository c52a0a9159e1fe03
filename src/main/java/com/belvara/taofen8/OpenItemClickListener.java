/*
 * Opens the tapped gallery banner by passing its position to the activity held by the
 * AttentionHandler this listener was built with.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.AdapterView;

final class OpenItemClickListener implements AdapterView.OnItemClickListener {
	final AttentionHandler handler;

	OpenItemClickListener(AttentionHandler attentionHandler) {
		this.handler = attentionHandler;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		handler.activity.openBanner(position);
	}
}
