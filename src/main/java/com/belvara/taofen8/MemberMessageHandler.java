/*
 * Takes MobileApi results for the member screen on the handler's looper thread and applies them to
 * MemberActivity's fields. Every message first hides the popup. Codes 1 to 5 end a load, and 5
 * also shows an error toast. Code 201 carries a page of goods, which either builds the adapter and
 * listeners or is appended. Codes 501 and 502 open UpdateActivity through the parent activity, and
 * 601 stores new app credentials. The page counter and loading flag it updates are the ones
 * MemberScrollListener checks before asking for more.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8.api.AppConfig;
import com.belvara.taofen8.api.GoodsItem;
import com.belvara.taofen8.api.GoodsList;

import java.util.Iterator;
import java.util.List;

final class MemberMessageHandler extends Handler {
	MemberMessageHandler(MemberActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (this.activity.popup.getVisibility() == View.VISIBLE) {
			this.activity.popup.setVisibility(View.GONE);
		}
		switch (msg.what) {
			case 1:
			case 2:
			case 3:
			case 4:
				// a failed page leaves the next scroll free to ask again
				this.activity.loading = false;
				break;
			case 5:
				this.activity.loading = false;
				Toast.makeText(this.activity, "服务异常！", Toast.LENGTH_SHORT).show();
				break;
			case 201:
				GoodsList goodslist1 = (GoodsList) msg.obj;
				List<GoodsItem> goods = goodslist1.items;
				// The first page builds the adapter over goodsList.items, the same list that later
				// pages are appended to, so the click and scroll listeners are attached only once.
				if (this.activity.goodsList == null) {
					this.activity.goodsList = goodslist1;
					this.activity.memberAdapter = new MemberGridAdapter(this.activity, this.activity, this.activity.goodsList.items, this.activity.gridView);
					this.activity.gridView.setAdapter(this.activity.memberAdapter);
					this.activity.gridView.setOnItemClickListener(new MemberItemClickForwarder(this));
					this.activity.gridView.setOnScrollListener(new MemberScrollListener(this));
				} else if (goods.size() > 0) {
					Iterator<GoodsItem> iterator = goods.iterator();
					while (iterator.hasNext()) {
						GoodsItem goodsitem = iterator.next();
						this.activity.goodsList.items.add(goodsitem);
					}
					this.activity.memberAdapter.notifyDataSetChanged();
				}
				// A short page means there is nothing more to load
				if (goods.size() < 12)
					this.activity.onLastPageLoaded();
				// Moved on after every page. A page of 7 items calls onLastPageLoaded; a page of
				// exactly 12 does not, so the next scroll asks for the following page.
				this.activity.page++;
				this.activity.loading = false;
				break;
			case 501:
				// Optional update: prompt at most once every three days
				long l = System.currentTimeMillis() - this.activity.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("updateHit", 0L);
				// If the last prompt was two days ago, the gap is about 172,800,000 ms, below the
				// limit, so no prompt is shown. With no saved time the default of 0 makes the gap
				// huge, so the prompt appears.
				if (l > 259200000L) {
					Intent intent1 = new Intent(this.activity, UpdateActivity.class);
					intent1.putExtra("status", 201);
					intent1.putExtra("updateUrl", (String) msg.obj);
					// Started from the parent activity with request code 1001, so the result goes
					// to the parent.
					this.activity.getParent().startActivityForResult(intent1, 1001);
					android.content.SharedPreferences.Editor editor1 = this.activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
					// The time is saved only when the prompt is actually shown.
					editor1.putLong("updateHit", System.currentTimeMillis());
					editor1.commit();
				}
				break;
			case 502:
				// Unlike 501, no saved time is checked, so this prompt opens on every such
				// message.
				Intent intent = new Intent(this.activity, UpdateActivity.class);
				intent.putExtra("status", 202);
				intent.putExtra("updateUrl", (String) msg.obj);
				this.activity.getParent().startActivityForResult(intent, 1001);
				break;
			case 601:
				AppConfig appconfig = (AppConfig) msg.obj;
				// All three values must be non-empty; otherwise both the stored and the in-memory
				// credentials stay as they were.
				if (!TextUtils.isEmpty(appconfig.appKey) && !TextUtils.isEmpty(appconfig.appSecret) && !TextUtils.isEmpty(appconfig.ttid)) {
					android.content.SharedPreferences.Editor editor = this.activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
					editor.putString("Appkey", appconfig.appKey).putString("AppSecret", appconfig.appSecret).putString("TTID", appconfig.ttid);
					editor.commit();
					MyApp.setAppCredentials(appconfig.appKey, appconfig.appSecret, appconfig.ttid);
				}
				break;
		}
	}

	final MemberActivity activity;
}
