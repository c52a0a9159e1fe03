package com.belvara.taofen8;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

/**
 * Pull-to-refresh reloads the shop with the update time of the page shown; the result comes back to
 * activity.handler.
 */
final class ShopHomeRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ShopHomeActivity activity;

    ShopHomeRefreshListener(ShopHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase pullToRefreshBase) {
        MobileApi.loadShopHomePage(activity.getString(R.string.shop_id), activity.updateTime, activity.handler);
    }

}
