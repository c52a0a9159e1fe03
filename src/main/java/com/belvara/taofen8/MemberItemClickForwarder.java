/*
 * Grid item listener that reaches MemberActivity through the message handler and opens the goods
 * detail screen for the tapped position.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.AdapterView;

final class MemberItemClickForwarder implements AdapterView.OnItemClickListener {
	MemberItemClickForwarder(MemberMessageHandler messageHandler) {
		this.handler = messageHandler;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.handler.activity.startGoodsDetailActivity(position);
	}

	final MemberMessageHandler handler;
}
