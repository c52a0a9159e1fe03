package com.belvara.taofen8;

import android.content.Intent;

/**
 * Opens TaobaoAuthActivity for the itemId the BuyActivity was started with, flags the request with
 * AUTH set to true, then tells the activity the auth has begun.
 */
final class BuyAuthRunnable implements Runnable {
	final BuyActivity activity;
	
	BuyAuthRunnable(BuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Intent i = new Intent(activity, TaobaoAuthActivity.class);
		i.putExtra("itemId", activity.getIntent().getStringExtra("itemId"));
		i.putExtra("AUTH", true);
		
		activity.startActivity(i);
		activity.onAuthStarted();
	}
}
