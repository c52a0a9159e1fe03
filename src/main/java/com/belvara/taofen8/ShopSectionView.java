/*
 * Builds one shop section from HomeViewData: an auto-advancing banner gallery, up to 13 image
 * tiles, and links to the shop's focus list and detail page. initView inflates the layout and
 * wires SectionBannerAdapter and SectionItemClickListener when banners exist. It also loads tile
 * images through ImageLoader, with SectionImageCallback filling late ones. Tile clicks map the
 * view id back to a tile index and open a screen chosen by the tile's type. Each banner selection
 * restarts a 5 s timer on AutoScrollHandler, which presses right on the gallery and selects the
 * next banner, re-arming the timer.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.taofen8.api.HomeViewItem;
import com.belvara.taofen8.api.HomeViewData;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * @note单店铺视图
 * 
 */
public final class ShopSectionView extends ShopHomeHolder implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	Gallery gallery;// 大轮播
	/**
	 * Null until initView creates it; onItemSelected checks for that.
	 */
	private Handler autoScrollHandler;

	public ShopSectionView(Activity activity, HomeViewData viewData) {
		super(activity, viewData);
	}

	@Override
	protected final void initView() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.model_a, null);
		autoScrollHandler = new AutoScrollHandler(this);
		// 大轮播
		gallery = (Gallery) contentView.findViewById(R.id.gallery);
		// With no banners the gallery is hidden and gets no adapter or listeners, so auto-scroll
		// never starts.
		if (viewData.banners.size() > 0) {
			SectionBannerAdapter adapter = new SectionBannerAdapter(activity, viewData.banners, gallery);
			gallery.setAdapter(adapter);
			gallery.setOnItemSelectedListener(this);
			gallery.setOnItemClickListener(new SectionItemClickListener(this));
			gallery.setSelection(0);
		} else {
			gallery.setVisibility(View.GONE);
		}
		// The four ids and then the nine ids are joined into one 13-slot array, so tile i goes to
		// slot i; onClick's id-to-index mapping depends on this same order.
		int[] fourIds = { R.id.four_1, R.id.four_2, R.id.four_3, R.id.four_4 };
		int[] nineIds = { R.id.nine_1, R.id.nine_2, R.id.nine_3, R.id.nine_4,
				R.id.nine_5, R.id.nine_6, R.id.nine_7, R.id.nine_8, R.id.nine_9 };
		int[] finals = new int[fourIds.length + nineIds.length];
		System.arraycopy(fourIds, 0, finals, 0, fourIds.length);
		System.arraycopy(nineIds, 0, finals, fourIds.length, nineIds.length);
		int length = finals.length;
		List<HomeViewItem> items = viewData.tiles;
		int size = items.size();

		for (int i = 0; i < length; i++) {

			ImageView iv = (ImageView) contentView.findViewById(finals[i]);

			// Slots beyond the tile count are hidden. For example, with 6 tiles the four-grid and
			// nine_1 and nine_2 show, while nine_3 through nine_9 are hidden. Tiles past the 13th
			// are never shown.
			if (i < size) {

				HomeViewItem tile = items.get(i);
				String url = tile.imageUrl;
				// SectionImageCallback finds the view by this URL tag when a deferred load
				// finishes.
				iv.setTag(url);

				// A drawable returned at once is set now; otherwise the callback sets it later.
				Drawable drawable = ImageLoader.getInstance().getDrawable(url,
						new SectionImageCallback(this));
				if (drawable != null) {
					iv.setImageDrawable(drawable);
				}

				// Only filled slots get this listener, so onClick never receives an index at or
				// beyond tiles.size().
				iv.setOnClickListener(this);

			} else {
				iv.setVisibility(View.GONE);
			}

		}
		((TextView) contentView.findViewById(R.id.more)).setOnClickListener(this);
		contentView.findViewById(R.id.shop_detail).setOnClickListener(this);

	}

	@Override
	public final void onClick(View v) {
		// Stays -1 for the "more" and shop detail links, so only tile clicks reach the type dispatch below.
		int index = -1;
		switch (v.getId()) {
		case R.id.four_1:
			index = 0;
			break;
		case R.id.four_2:
			index = 1;
			break;
		case R.id.four_3:
			index = 2;
			break;
		case R.id.four_4:
			index = 3;
			break;

		case R.id.nine_1:
			index = 4;
			break;
		case R.id.nine_2:
			index = 5;
			break;
		case R.id.nine_3:
			index = 6;
			break;
		case R.id.nine_4:
			index = 7;
			break;
		case R.id.nine_5:
			index = 8;
			break;
		case R.id.nine_6:
			index = 9;
			break;
		case R.id.nine_7:
			index = 10;
			break;
		case R.id.nine_8:
			index = 11;
			break;
		case R.id.nine_9:
			index = 12;
			break;
		case R.id.more:
		{
			// The "more" link opens the section's focus screen without a cid.
			Intent toDetail = new Intent(activity, FocusActivity.class);
			toDetail.putExtra("focusId", viewData.focusId);
			toDetail.putExtra("title", "店铺详情");
			activity.startActivity(toDetail);
		}
			break;
		case R.id.shop_detail:
		{
			Intent toShop = new Intent(activity, ShopDetailActivity.class);
			// The shop detail screen receives the section's focusId under the sellerNick key.
			toShop.putExtra("sellerNick", viewData.focusId);
			activity.startActivity(toShop);
		}
			break;
		}

		if (index != -1) {
			HomeViewItem tile = viewData.tiles.get(index);
			if (tile.type.equals("itemDetail")) {
				Intent toItem = new Intent(activity, ItemDetailActivity.class);
				toItem.putExtra("itemId", tile.itemId);
				activity.startActivity(toItem);
			} else if (tile.type.equals("shopDetail")) {
				// A shopDetail tile opens the same focus screen as "more", but adds the tile's
				// cid.
				Intent toDetail = new Intent(activity, FocusActivity.class);
				toDetail.putExtra("focusId", viewData.focusId);
				toDetail.putExtra("title", "店铺详情");
				toDetail.putExtra("cid", tile.cid);
				activity.startActivity(toDetail);
			} else if (tile.type.equals("bDetail")) {
				Uri uri = Uri.parse(tile.url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			} else if (tile.type.equals("wDetail")) {
				Intent intent = new Intent(activity, TitleWebActivity.class);
				intent.putExtra("url", tile.url);
				intent.putExtra("title", tile.title);
				activity.startActivity(intent);
			}
		}
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int pos, long id) {
		if (autoScrollHandler != null) {
			// Removing the pending message first keeps at most one timer queued, so the gallery
			// advances 5000 ms after the latest selection.
			autoScrollHandler.removeMessages(10000001);
			autoScrollHandler.sendEmptyMessageDelayed(10000001, 5000);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}

}
