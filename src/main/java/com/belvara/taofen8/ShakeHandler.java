package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.taofen8.api.ShakeItem;
import com.belvara.taofen8_mofashijia.R;

/**
 * Shows the prize of a shake (message 401 with a ShakeItem) and lets the user shake again; any
 * other message is a failed request.
 */
final class ShakeHandler extends Handler implements ImageCallback {

	final ShakeActivity activity;

	ShakeHandler(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Hidden for every message, success or failure.
		activity.progressContainer.setVisibility(View.GONE);

		switch (msg.what) {
		case 401:
			// 401 is the only success code; obj must be a ShakeItem.
			ShakeItem item = (ShakeItem) msg.obj;
			// Kept so onDrawableLoaded can check that its image still belongs to the prize on
			// screen.
			activity.product = item;

			activity.titleView.setText(item.result);
			activity.subtitleView.setText(item.rule);

			// Only a prize with an item has a picture and a price; both open the item.
			if (TextUtils.isEmpty(item.itemId)) {
				activity.photoView.setVisibility(View.GONE);
				activity.priceView.setVisibility(View.GONE);
			} else {
				// The placeholder goes in first, so a previous prize's photo never shows while
				// this one loads.
				activity.photoView.setImageResource(R.drawable.default_100);
				// A non-null return is an image already loaded; otherwise onDrawableLoaded runs
				// later.
				Drawable cachedImage = ImageLoader.getInstance().getDrawable(item.imageUrl, this);
				if (cachedImage != null) {
					activity.photoView.setImageDrawable(cachedImage);
				}
				activity.photoView.setVisibility(View.VISIBLE);
				// e.g. title "Cup", price "9.9", fanli "1.2" gives "Cup\n¥9.9  返 1.2".
				activity.priceView.setText(item.title + "\n¥" + item.price + "  返 " + item.fanli);
				activity.priceView.setVisibility(View.VISIBLE);
			}

			// The server decides whether this prize may be shared; shareHit is the button's word.
			if ("yes".equalsIgnoreCase(item.shareController)) {
				((TextView) activity.findViewById(R.id.share_hit)).setText(item.shareHit);
				// The share button shows only for prizes the server allows to be shared.
				activity.shareButton.setVisibility(View.VISIBLE);
			} else {
				activity.shareButton.setVisibility(View.GONE);
			}

			// The result shows only for 401; after a failure it keeps its previous state.
			activity.resultContainer.setVisibility(View.VISIBLE);
			break;
		default:
			Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
			break;
		}

		// Nothing else turns shaking back on once a shake has started a request.
		activity.canShake = true;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String imageUrl) {
		// A later shake may have shown another prize meanwhile.
		if (activity.product != null && imageUrl.equals(activity.product.imageUrl)) {
			// The drawable is shown as delivered.
			activity.photoView.setImageDrawable(drawable);
		}
	}
}
