package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belvara.taofen8.api.GoodsItem;

import java.util.Iterator;
import java.util.List;

/**
 * Runs on the thread that created it. It handles page results (201), a service error toast (5) and
 * the gallery auto-advance tick (10000001).
 */
final class PagingHandler extends Handler {
	final ItemModuleView module;
	final com.belvara.taofen8.api.GoodsList data;

	PagingHandler(ItemModuleView module, com.belvara.taofen8.api.GoodsList data) {
		this.module = module;
		this.data = data;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 201: {
			// The message carries a GoodsList for the next page; only its items are used.
			List<GoodsItem> list = ((com.belvara.taofen8.api.GoodsList) msg.obj).items;
			if (list.size() > 0) {
				Iterator<GoodsItem> it = list.iterator();
				while (it.hasNext()) {
					data.items.add(it.next());
				}
				module.gridAdapter.notifyDataSetChanged();
			}
			// Fewer than 12 items is treated as the last page, so 12 is taken as the page size.
			if (list.size() < 12) {
				module.noMoreData = true;
			}
			// Reset after any page result, even an empty one, and after a failed page.
			module.loadingMore = false;
		}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			// a failed page steps the page back, so the next scroll asks for it again
			module.page--;
			module.loadingMore = false;
			break;
		case 5:
			module.page--;
			module.loadingMore = false;
			Toast.makeText(module.activity, "服务异常！", Toast.LENGTH_SHORT).show();
			break;
		case 10000001: {
			// Simulates a right key press, so the gallery moves one item and fires onItemSelected,
			// which schedules the next tick.
			module.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
			break;
		}
	}
}
