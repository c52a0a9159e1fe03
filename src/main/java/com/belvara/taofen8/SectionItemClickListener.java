/*
 * Opens the target of a tapped shop section banner by type: item detail by itemId, the section's
 * focus screen with the banner's cid, an external view of the banner URL, or a titled web screen.
 * Other types are ignored.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belvara.taofen8.api.HomeViewItem;

final class SectionItemClickListener implements AdapterView.OnItemClickListener {
	final ShopSectionView owner;

	SectionItemClickListener(ShopSectionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		// The position is reduced modulo the banner count because SectionBannerAdapter reports
		// Integer.MAX_VALUE items. This is registered only when banners is non-empty, so there is
		// no division by zero.
		HomeViewItem banner = owner.viewData.banners.get(position % owner.viewData.banners.size());
		if (banner.type.equals("itemDetail")) {
			Intent toItem = new Intent(owner.activity, ItemDetailActivity.class);
			toItem.putExtra("itemId", banner.itemId);
			owner.activity.startActivity(toItem);
		} else if (banner.type.equals("shopDetail")) {
			// The focus id comes from the section's viewData, so every shop banner in one section
			// opens the same shop; only cid differs.
			Intent toDetail = new Intent(owner.activity, FocusActivity.class);
			toDetail.putExtra("focusId", owner.viewData.focusId);
			toDetail.putExtra("title", "店铺详情");
			toDetail.putExtra("cid", banner.cid);
			owner.activity.startActivity(toDetail);
		} else if (banner.type.equals("bDetail")) {
			// ACTION_VIEW lets the system choose an app for the URL.
			Uri uri = Uri.parse(banner.url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			owner.activity.startActivity(intent);
		} else if (banner.type.equals("wDetail")) {
			Intent intent = new Intent(owner.activity, TitleWebActivity.class);
			intent.putExtra("url", banner.url);
			intent.putExtra("title", banner.title);
			owner.activity.startActivity(intent);
		}
	}
}
