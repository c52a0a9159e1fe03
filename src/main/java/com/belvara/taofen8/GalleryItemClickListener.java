/*
 * Opens the target of a tapped ItemModuleView banner, chosen by its type string: item detail, a
 * shop as a home tab or focus screen, an update web screen, an external view of the link, or a
 * titled web screen. Types matching none of these do nothing.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belvara.taofen8.api.Banner;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final ItemModuleView owner;

	GalleryItemClickListener(ItemModuleView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position is wrapped by the banner count; for example, with 3 banners position 7 maps
		// to banner 1.
		Banner bg = owner.data.banners.get(position % owner.data.banners.size());
		if (bg.type.equals("itemDetail")) {
			Intent toItem = new Intent(owner.activity, ItemDetailActivity.class);
			toItem.putExtra("itemId", bg.itemId);
			owner.activity.startActivity(toItem);
		} else if (bg.type.equals("shopDetail")) {
			// Only the exact string "YES" opens the shop as a tab. The cast needs the owner
			// activity to be a HomeActivity.
			if (bg.openInTab.equals("YES")) {
				((HomeActivity) owner.activity).openFocusTab(bg.tabFocusId);
			} else {
				Intent toDetail = new Intent(owner.activity,
						FocusActivity.class);
				toDetail.putExtra("focusId", bg.link);
				toDetail.putExtra("title", "店铺详情");
				owner.activity.startActivity(toDetail);
			}
		} else if (bg.type.equals("wapDetail")) {
			Intent intent = new Intent(owner.activity, UpdateActivity.class);
			intent.putExtra("status", -1);
			intent.putExtra("updateUrl", bg.link);
			// Started from the parent activity with request code 1001, so the result goes to the
			// parent rather than owner.activity.
			owner.activity.getParent().startActivityForResult(intent, 1001);
		} else if (bg.type.equals("bDetail")) {
			Uri uri = Uri.parse(bg.link);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			owner.activity.startActivity(intent);
		} else if (bg.type.equals("wDetail")) {
			Intent intent = new Intent(owner.activity, TitleWebActivity.class);
			intent.putExtra("url", bg.link);
			intent.putExtra("title", bg.title);
			owner.activity.startActivity(intent);
		}
	}
}
