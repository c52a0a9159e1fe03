/*
 * Message 10000001 sends a right D-pad press to the shop section's gallery, which advances it one
 * banner; the resulting selection re-arms the timer in ShopSectionView.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class AutoScrollHandler extends Handler {
	final ShopSectionView owner;

	AutoScrollHandler(ShopSectionView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000001:
			owner.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		}
	}
}
