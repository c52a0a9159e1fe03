/*
 * Supplies the home pager with the views of its ViewSupplier pages, using each page's view itself
 * as the page key. instantiateItem inserts the view into the pager and returns that same view,
 * which is why isViewFromObject compares identity. destroyItem looks the view up by position again
 * to remove it.
 */
package com.belvara.taofen8;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class HomePagerAdapter extends android.support.v4.view.PagerAdapter {

    final HomeActivity activity;

    public List pages;

    public HomePagerAdapter(HomeActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(((ViewSupplier)pages.get(position)).getView(), 0);
        return ((ViewSupplier)pages.get(position)).getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(((ViewSupplier)pages.get(position)).getView());
    }

}
