package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

/**
 * Opens the member goods screen from the goods module's member link.
 */
final class MemberMoreClickListener implements View.OnClickListener {
	final ItemModuleView owner;

	MemberMoreClickListener(ItemModuleView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.activity.startActivity(new Intent(owner.activity, MemberActivity.class));
	}
}
