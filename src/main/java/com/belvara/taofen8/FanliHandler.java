/*
 * Applies rebate order replies to FanliActivity on the looper thread it was built on. Code 1101
 * carries a FanliShare: its items are appended, and page, ended and loading are updated so the
 * next scroll can ask for the following page. Codes 1 to 5 clear loading, and 5 also shows a
 * toast.
 */
package com.belvara.taofen8;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8.api.FanliItem;
import com.belvara.taofen8.api.FanliShare;
import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;
import java.util.List;

final class FanliHandler extends Handler {
	
	final FanliActivity activity;
	
	FanliHandler(FanliActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void handleMessage(Message msg) {

		// Any reply ends the wait, so the loading popup is hidden first.
		if (activity.popup.getVisibility() == View.VISIBLE) {
			activity.popup.setVisibility(View.GONE);
		}

		switch (msg.what) {
		case 1101:
			FanliShare result = (FanliShare) msg.obj;
			// Share details are taken from the first reply only.
			if (TextUtils.isEmpty(activity.shareUrl)) {
				activity.shareUrl = result.url;
				activity.shareTitle = result.title;
				activity.shareRule = result.rule;
			}
			List<FanliItem> orders = result.items;
			if (orders.size() > 0) {
				// A null items list marks the first page with data: the list and its FanliLoader
				// are made once, and later pages append to that same list.
				if(activity.items == null) {
					activity.items = new ArrayList<FanliItem>();
					activity.fetcher = new FanliLoader(activity, activity, activity.items, activity.getResources().getDrawable(R.drawable.default_100));
					activity.listView.setAdapter(activity.fetcher);
				}
				for(FanliItem item : orders) {
					activity.items.add(item);
				}
				// page advances only when rows arrived, so an empty reply does not skip a page.
				activity.page++;
				activity.fetcher.notifyDataSetChanged();
				activity.findViewById(R.id.show).setVisibility(View.VISIBLE);
			} else {
				// Nothing was ever loaded, so the empty view shows and the dialog's OK finishes
				// the activity. An empty later page adds nothing.
				if(activity.items == null) {
					activity.emptyView.setVisibility(View.VISIBLE);
					new AlertDialog.Builder(activity).setTitle(R.string.confirm).setMessage(R.string.no_fanli)
							.setPositiveButton(R.string.OK, new FanliDialogClickListener(this)).show();
				}
			}
			// Fewer than 10 rows marks the last page; for example, a reply of 7 rows appends them
			// and also sets ended.
			if(orders.size() < 10) {
				activity.ended = true;
			}
			activity.loading = false;
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			// a failed page leaves the next scroll free to ask again
			activity.loading = false;
			break;
		case 5:
			activity.loading = false;
			Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

}
