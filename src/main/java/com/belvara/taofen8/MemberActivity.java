package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.belvara.taofen8.api.GoodsItem;
import com.belvara.taofen8.api.GoodsList;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

/**
 * 会员专区: the member goods grid, 12 to a page; the next page loads when the grid is scrolled to
 * its end.
 */
public class MemberActivity extends Activity {
	View popup;
	GoodsList goodsList;
	MemberGridAdapter memberAdapter;
	GridView gridView;
	int page = 1;
	boolean loading = false;
	/**
	 * Set once a short page has arrived: there is nothing more to load.
	 */
	boolean loaded = false;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member);
		handler = new MemberMessageHandler(this);
		findViewById(R.id.back).setOnClickListener(new MemberCloseClickListener(this));
		popup = findViewById(R.id.popup);
		popup.setOnTouchListener(new MemberTouchListener(this));
		gridView = (GridView) findViewById(R.id.grid);
		gridView.setOnItemClickListener(new MemberGridItemClickListener(this));

		// the same list MemberScrollListener pages through
		loading = true;
		popup.setVisibility(View.VISIBLE);
		MobileApi.loadMemberList(page, "", handler);
	}

	final void onLastPageLoaded() {
		loaded = true;
	}

	final void startGoodsDetailActivity(int position) {
		GoodsItem goodsItem = goodsList.items.get(position);
		Intent intent = new Intent(this, ItemDetailActivity.class);
		intent.putExtra("itemId", goodsItem.itemId);
		intent.putExtra("price", goodsItem.price);
		intent.putExtra("oldPrice", goodsItem.oldPrice);
		intent.putExtra("fanli", goodsItem.fanli);
		startActivity(intent);
	}
}
