/*
 * Main-thread handler for shop-detail load results. It first hides the loading popup, then for
 * code 5 shows a service-error toast, and for code 301 inflates the detail layout, binds the data
 * through a new ShopHeaderPresenter and makes that layout the content view.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belvara.taofen8_mofashijia.R;

final class ShopDetailHandler extends Handler {
    final ShopDetailActivity activity;

    ShopDetailHandler(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Runs before the switch, so the popup is hidden for every message code, including unknown
        // ones.
        if (activity.popupLayout.getVisibility() == View.VISIBLE) {
            activity.popupLayout.setVisibility(View.GONE);
        }
        switch (message.what) {
            case 5:
                Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
                break;
            case 301:
                // For code 301, message.obj must be a ShopDetailData, or this cast throws.
                com.belvara.taofen8.api.ShopDetailData shopDetailData = (com.belvara.taofen8.api.ShopDetailData) message.obj;
                View shopDetailView = activity.getLayoutInflater().inflate(R.layout.shop_detail, null);
                ((Button) shopDetailView.findViewById(R.id.back)).setOnClickListener(new BackButtonListener(this));
                // Replaces any earlier presenter on the activity; bindShop must run before getView
                // is used, because it fills the header and the list adapter.
                activity.pageLoader = new ShopHeaderPresenter(activity.activity, shopDetailView);
                activity.pageLoader.bindShop(shopDetailData);
                activity.activity.setContentView(activity.pageLoader.getView());
                break;
            default:
                break;
        }
    }

}
