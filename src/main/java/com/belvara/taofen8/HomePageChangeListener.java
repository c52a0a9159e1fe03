/*
 * Reacts to a page change on the home pager. It moves the highlight to the selected page's
 * indicator and gives the pager the gallery id only while page 0 is shown, clearing it with 0
 * elsewhere. When a selected shop page has no shop info yet, it shows the loading view and
 * requests the details. HomeHandler's 301 reply then binds the details to the current page.
 */
package com.belvara.taofen8;

import android.view.View;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8.api.PageDetail;
import com.belvara.taofen8_mofashijia.R;

final class HomePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // 设置导航
        if (position != activity.currentPage) {
            activity.indicators[activity.currentPage].setImageResource(R.drawable.buttonblack);
            activity.currentPage = position;
            activity.indicators[activity.currentPage].setImageResource(R.drawable.buttonwhite);
        }

        if (position == 0) {
            activity.viewPager.setGalleryId(R.id.gallery);
        }
        else {
            activity.viewPager.setGalleryId(0);
        }

        // 加载
        ViewSupplier supplier = activity.pages.get(position);
        if (supplier instanceof ShopHeaderPresenter) {
            ShopHeaderPresenter shopHeader = (ShopHeaderPresenter)supplier;
            // A page that already has shop info is not requested again, so repeated swipes send
            // requests only until a page's data arrives.
            if (shopHeader.hasNoShopInfo()) {
                activity.loadingView.setVisibility(View.VISIBLE);
                PageDetail page = (PageDetail)activity.pageConfig.pages.get(position);
                MobileApi.loadShopDetail(page.pageId, activity.handler);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
