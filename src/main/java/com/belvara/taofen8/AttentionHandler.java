/*
 * Applies the results of background work, delivered as Messages, to an AttentionActivity. Codes
 * 802 and 801 install home or focus list data into the gallery and list, 501 and 502 open the
 * update screen, 10000001 advances the gallery, and 5 shows an error toast. Both data cases also
 * save updateUrl and loginTime in the "config" preferences, and remove loginTime when the payload
 * has none.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8.api.HomeFocusData;
import com.belvara.taofen8.api.FocusListData;

final class AttentionHandler extends Handler {
	final AttentionActivity activity;

	AttentionHandler(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Any message ends the loading state, including the gallery auto-advance and unknown
		// codes.
		if (activity.loadingView.getVisibility() == View.VISIBLE)
			activity.loadingView.setVisibility(View.GONE);
		switch (message.what) {
		case 802:
			HomeFocusData hfd = (HomeFocusData) message.obj;
			activity.banners = hfd.banners;
			BannerGalleryAdapter ga = new BannerGalleryAdapter(
					this.activity, hfd.banners, activity.gallery);
			activity.gallery.setAdapter(ga);
			// Both gallery listeners wrap this handler and reach the activity through its activity
			// field.
			activity.gallery
					.setOnItemSelectedListener(new SelectionListener(this));
			activity.gallery.setOnItemClickListener(new OpenItemClickListener(this));
			activity.gallery.setVisibility(View.VISIBLE);
			activity.gallery.setSelection(activity.banners.size());
			
			activity.entries = hfd.focusList;
			activity.adapter = new AttentionAdapter(activity,
					activity, hfd.focusList);
			activity.listView.setAdapter(activity.adapter);
			
			// updateUrl is written without a check, so whatever the payload holds replaces the
			// stored value.
			this.activity
					.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
					.putString("updateUrl", hfd.updateUrl).commit();
			if (!TextUtils.isEmpty(hfd.loginTime)) {
				activity.getSharedPreferences("config", Context.MODE_PRIVATE)
						.edit().putString("loginTime", hfd.loginTime).commit();
			} else {
				activity.getSharedPreferences("config", Context.MODE_PRIVATE)
						.edit().remove("loginTime").commit();
			}
			break;
		case 801:
			FocusListData focusList = (FocusListData) message.obj;
			// A plain focus list has no banners, so the gallery is hidden and only the list shows.
			activity.gallery.setVisibility(View.GONE);
			
			activity.entries = focusList.entries;
			activity.adapter = new AttentionAdapter(activity,
					activity, focusList.entries);
			activity.listView.setAdapter(activity.adapter);
			
			this.activity
					.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
					.putString("updateUrl", focusList.updateUrl).commit();
			if (!TextUtils.isEmpty(focusList.loginTime)) {
				activity.getSharedPreferences("config", Context.MODE_PRIVATE)
						.edit().putString("loginTime", focusList.loginTime).commit();
			} else {
				activity.getSharedPreferences("config", Context.MODE_PRIVATE)
						.edit().remove("loginTime").commit();
			}
			break;

		case 10000001:
			// 10000001 is posted by SelectionListener five seconds after each selection. The
			// simulated right key moves the gallery on, and the new selection schedules the next
			// advance.
			activity.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		case 501:
			long lasthit = activity.getSharedPreferences("config",
					Context.MODE_PRIVATE).getLong("updateHit", 0);
			long nowt = System.currentTimeMillis();
			// ask again at most once every three days
			if (nowt - lasthit > 259200000) {
				Intent intent_update = new Intent(activity,
						UpdateActivity.class);
				intent_update.putExtra("status", 201);
				intent_update.putExtra("updateUrl", (String) message.obj);
				// The result returns to the parent activity under request code 1001.
				activity.getParent().startActivityForResult(intent_update,
						1001);
				activity.getSharedPreferences("config", Context.MODE_PRIVATE)
						.edit().putLong("updateHit", System.currentTimeMillis()).commit();
			}
			break;
		case 502:
			// Unlike 501, code 502 opens the update screen every time, with status 202, and does
			// not touch updateHit.
			Intent intent_update = new Intent(activity,
					UpdateActivity.class);
			intent_update.putExtra("status", 202);
			intent_update.putExtra("updateUrl", (String) message.obj);
			activity.getParent().startActivityForResult(intent_update,
					1001);
			break;
		case 5:
			Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}
}
