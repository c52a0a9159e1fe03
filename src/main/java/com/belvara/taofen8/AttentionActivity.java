package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.GridView;

import com.belvara.taofen8.api.Banner;
import com.belvara.taofen8.api.AttentionItem;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注页面（主界面第一个标签）：关注的店铺和专题，未登录时显示推荐列表和轮播广告。
 * 长按进入编辑模式，可删除关注。
 */
public class AttentionActivity extends Activity implements View.OnClickListener {
	Gallery gallery;
	List banners;
	GridView listView;
	AttentionAdapter adapter;
	List entries;
	View loadingView;
	Handler handler;
	// 0 普通模式，1 编辑模式
	int editMode = 0;
	// 编辑模式下选中待删除的关注 focusId
	List<String> selectedItems = new ArrayList<String>();
	// 当前列表是否是登录后加载的
	private boolean loadedWithSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.attention);

		handler = new AttentionHandler(this);
		loadingView = findViewById(R.id.popup);
		gallery = (Gallery) findViewById(R.id.gallery);
		listView = (GridView) findViewById(R.id.list);
		listView.setOnItemClickListener(new EditModeClickListener(this));
		listView.setOnItemLongClickListener(new EditModeToggleListener(this));
		findViewById(R.id.add).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 首次显示或登录状态变化后重新加载
		if (entries == null || loadedWithSession != (MyApp.getTopSession() != null)) {
			loadAttention();
		}
	}

	void loadAttention() {
		loadedWithSession = MyApp.getTopSession() != null;
		editMode = 0;
		selectedItems.clear();
		loadingView.setVisibility(View.VISIBLE);
		if (loadedWithSession) {
			MobileApi.loadUserAttention(handler);
		} else {
			MobileApi.loadDefaultAttention(handler);
		}
	}

	// 添加关注；未登录时先去淘宝授权
	@Override
	public void onClick(View v) {
		if (MyApp.getTopSession() == null) {
			startActivity(new Intent(this, TaobaoAuthActivity.class).putExtra("AUTH", true));
		} else {
			startActivityForResult(new Intent(this, AddFocusActivity.class), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loadAttention();
		}
	}

	/**
	 * 打开广告条中的一项
	 */
	void openBanner(int position) {
		Banner banner = (Banner) banners.get(position % banners.size());
		if (banner.type.equals("itemDetail")) {
			Intent toItem = new Intent(this, ItemDetailActivity.class);
			toItem.putExtra("itemId", banner.itemId);
			startActivity(toItem);
		} else if (banner.type.equals("shopDetail")) {
			Intent toDetail = new Intent(this, FocusActivity.class);
			toDetail.putExtra("focusId", banner.link);
			toDetail.putExtra("title", "店铺详情");
			startActivity(toDetail);
		} else if (banner.type.equals("wapDetail")) {
			Intent intent = new Intent(this, UpdateActivity.class);
			intent.putExtra("status", -1);
			intent.putExtra("updateUrl", banner.link);
			getParent().startActivityForResult(intent, 1001);
		} else if (banner.type.equals("bDetail")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.link)));
		} else if (banner.type.equals("wDetail")) {
			Intent intent = new Intent(this, TitleWebActivity.class);
			intent.putExtra("url", banner.link);
			intent.putExtra("title", banner.title);
			startActivity(intent);
		}
	}

	/**
	 * 打开关注列表中的一项
	 */
	void openEntry(int position) {
		AttentionItem item = (AttentionItem) entries.get(position);
		Intent intent = new Intent(this, FocusActivity.class);
		intent.putExtra("focusId", item.focusId);
		intent.putExtra("title", item.title);
		startActivity(intent);
	}
}
