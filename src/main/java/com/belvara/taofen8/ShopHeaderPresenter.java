/*
 * Builds the shop detail page. bindShop inflates a header with logo, name, star-rating image and
 * rate text, adds it above the shop list, and picks a list adapter by how many category groups the
 * shop has. The logo comes from ImageLoader: a drawable returned at once is shown directly,
 * otherwise a placeholder stays until HeaderLogoCallback sets the result. The adapters and their
 * listeners read the package-visible activity and sellerNick fields to start category screens, so
 * bindShop must run before those clicks happen.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

public final class ShopHeaderPresenter implements ViewSupplier {
    /**
     * Ordered by rating, so a rating n from 1 to 20 uses index n - 1.
     */
    private static final int[] STAR_IMAGES = {
            R.drawable.seller_1_1, R.drawable.seller_1_2, R.drawable.seller_1_3, R.drawable.seller_1_4, R.drawable.seller_1_5,
            R.drawable.seller_2_1, R.drawable.seller_2_2, R.drawable.seller_2_3, R.drawable.seller_2_4, R.drawable.seller_2_5,
            R.drawable.seller_3_1, R.drawable.seller_3_2, R.drawable.seller_3_3, R.drawable.seller_3_4, R.drawable.seller_3_5,
            R.drawable.seller_4_1, R.drawable.seller_4_2, R.drawable.seller_4_3, R.drawable.seller_4_4, R.drawable.seller_4_5
    };
    Activity activity;
    String sellerNick;
    private com.belvara.taofen8.api.ShopDetailData shopInfo = null;
    private View view;
    private BaseAdapter adapter = null;
    private ListView listView;

    public ShopHeaderPresenter(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final View getView() {
        return view;
    }

    public final void bindShop(com.belvara.taofen8.api.ShopDetailData shopDetailData) {
        // Stays 0 when the star text is empty or not all digits, and a rating of 0 clears the star
        // image.
        int star = 0;
        shopInfo = shopDetailData;
        listView = (ListView) view.findViewById(R.id.shop_list);
        View shopOutlineView = LayoutInflater.from(activity).inflate(R.layout.home_page2_head, null);
        com.belvara.taofen8.api.ShopOutline shopOutline = shopInfo.shopOutline;
        sellerNick = shopOutline.sellerNick;
        ImageView logoView = (ImageView) shopOutlineView.findViewById(R.id.logo);
        Drawable logoDrawable = ImageLoader.getInstance().getDrawable(shopOutline.logoUrl, new HeaderLogoCallback(this, logoView));
        if (logoDrawable == null) {
            logoView.setImageResource(R.drawable.default_120);
        } else {
            logoView.setImageDrawable(logoDrawable);
        }
        ((TextView) shopOutlineView.findViewById(R.id.name)).setText(shopOutline.name);
        ImageView starView = (ImageView) shopOutlineView.findViewById(R.id.star);
        String starText = shopOutline.star;
        if (!TextUtils.isEmpty(starText)) {
            // isDigitsOnly rejects signs and decimal points, so "-3" or "4.5" leave star at 0; a
            // digit string too large for an int makes Integer.valueOf throw NumberFormatException.
            if (TextUtils.isDigitsOnly(starText)) {
                star = Integer.valueOf(starText).intValue();
            }
            // clamp to the 20 available star images
            star = Math.min(Math.max(0, star), 20);
        }
        if (star > 0) {
            // Example: a star value of 7 selects index 6, which is seller_2_2.
            starView.setImageResource(STAR_IMAGES[star - 1]);
        } else {
            starView.setImageDrawable(null);
        }
        ((TextView) shopOutlineView.findViewById(R.id.rate)).setText(shopOutline.rate);
        // The header is added before setAdapter, so it scrolls with the list as its first entry.
        listView.addHeaderView(shopOutlineView);
        // More than one group uses CategoryGroupAdapter; otherwise SingleCategoryAdapter is used,
        // and its constructor reads element 0, so an empty category list throws there.
        if (shopInfo.categories.size() > 1) {
            adapter = new CategoryGroupAdapter(this, activity, shopInfo.categories, listView);
        } else {
            adapter = new SingleCategoryAdapter(this, activity, shopInfo.categories, listView);
        }
        listView.setDivider(null);
        // Pressed rows are highlighted with plain white instead of the default selector.
        listView.setSelector(new ColorDrawable(Color.WHITE));
        listView.setAdapter(adapter);
    }

    /**
     * True until bindShop has stored shop data.
     */
    public final boolean hasNoShopInfo() {
        return shopInfo == null;
    }
}
