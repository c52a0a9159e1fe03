/*
 * Drives the home screen's startup on the UI thread from replies to MobileApi requests. The page
 * list reply (101) starts loading the first page. A 201 reply puts an item page at index 0 and
 * adds empty shop pages for the rest. Before the pager exists, 301 replies add shop pages one at a
 * time, each requesting the next, until all are in and initPager runs; after that, they fill the
 * shop page in view. Other cases show failure toasts, open the update screen and store new app
 * credentials.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8.api.AppConfig;
import com.belvara.taofen8.api.GoodsList;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8.api.PageConfig;
import com.belvara.taofen8.api.PageDetail;
import com.belvara.taofen8.api.ShopDetailData;
import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;

final class HomeHandler extends Handler {

    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 1 to 4 share a network error toast and code 5 a service error toast. Both hide
            // the loading view and leave any pages built so far in place.
            case 1:
            case 2:
            case 3:
            case 4:
                if (activity.loadingView.getVisibility() == View.VISIBLE) {
                    activity.loadingView.setVisibility(View.GONE);
                }

                Toast.makeText(activity, "网络异常！", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (activity.loadingView.getVisibility() == View.VISIBLE) {
                    activity.loadingView.setVisibility(View.GONE);
                }

                Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
                break;
            case 101:
                // 加载页列表成功
                activity.pageConfig = (PageConfig)msg.obj;
                int pageCount = activity.pageConfig.pages.size();
                if (pageCount > 0) {
                    // pages is sized for every configured page but starts empty; it fills in the
                    // order the replies below arrive.
                    activity.pages = new ArrayList<ViewSupplier>(pageCount);
                    PageDetail page = (PageDetail)activity.pageConfig.pages.get(0);
                    // The first page's controllerName decides which request loads it; any name
                    // other than MemberViewController is loaded as a shop.
                    if (page.controllerName.equals("MemberViewController")) {
                        MobileApi.loadMemberList(1, page.pageId, activity.handler);
                    }
                    else {
                        MobileApi.loadShopDetail(page.pageId, activity.handler);
                    }
                }

                // A new app key is requested unless changeKey is exactly "NO"; its reply is
                // handled as 601.
                if (!activity.pageConfig.changeKey.equals("NO")) {
                    MobileApi.loadAppKey(activity.handler);
                }

                SharedPreferences sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
                // Every page list reply resets the stored itemClick counter to 0.
                sp.edit().putInt("itemClick", 0).commit();

                break;
            case 201:
                // 成功加载广告列表
                GoodsList ads = (GoodsList)msg.obj;

                View itemModuleView = activity.hostActivity.getLayoutInflater().inflate(R.layout.home_page1, null);
                // The item page always goes to index 0, ahead of any shop pages already in the
                // list.
                activity.pages.add(0, new ItemModuleView(activity.hostActivity, itemModuleView, ads, ((PageDetail)activity.pageConfig.pages.get(0)).pageId));

                // Every remaining configured page gets an empty shop page that is filled when
                // selected. For example, with 4 configured pages and only the item page in the
                // list, 4 - 1 = 3 shop pages are added.
                int shopCount = activity.pageConfig.pages.size() - activity.pages.size();
                for (int i = 0; i < shopCount; i++) {
                    View shopPageView = activity.getLayoutInflater().inflate(R.layout.home_page2, null);
                    activity.pages.add(new ShopHeaderPresenter(activity.hostActivity, shopPageView));
                }

                activity.initPager();

                if (activity.loadingView.getVisibility() == View.VISIBLE) {
                    activity.loadingView.setVisibility(View.GONE);
                }

                break;
            case 301:
                // 成功加载店铺列表
                ShopDetailData shopDetailData = (ShopDetailData)msg.obj;

                // Once the item page sits at index 0, the pager has been built, so this reply
                // answers a swipe to a shop page and is bound to whichever page is current.
                if (activity.pages.size() > 0 && activity.pages.get(0) instanceof ItemModuleView) {
                    if (activity.loadingView.getVisibility() == View.VISIBLE) {
                        activity.loadingView.setVisibility(View.GONE);
                    }
                    ShopHeaderPresenter shopHeader = (ShopHeaderPresenter)activity.pages.get(activity.viewPager.getCurrentItem());
                    shopHeader.bindShop(shopDetailData);
                }
                else {
                    View shopPageView = activity.getLayoutInflater().inflate(R.layout.home_page2, null);
                    ShopHeaderPresenter shopHeader = new ShopHeaderPresenter(activity.hostActivity, shopPageView);
                    activity.pages.add(shopHeader);
                    shopHeader.bindShop(shopDetailData);

                    // the next page loads in turn; once the last page is in, the pager is built
                    if (activity.pages.size() < activity.pageConfig.pages.size()) {
                        // The list size is the index of the next configured page; with 3
                        // configured pages and 2 built, page 2 is requested.
                        PageDetail page = (PageDetail)activity.pageConfig.pages.get(activity.pages.size());
                        if (page.controllerName.equals("MemberViewController")) {
                            MobileApi.loadMemberList(1, page.pageId, activity.handler);
                        }
                        else {
                            MobileApi.loadShopDetail(page.pageId, activity.handler);
                        }
                    }
                    else {
                        activity.initPager();
                        if (activity.loadingView.getVisibility() == View.VISIBLE) {
                            activity.loadingView.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            case 501:
                // 获取到新版本信息
                SharedPreferences sp2 = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
                // 259200000 ms is three days, so this prompt shows at most once every three days.
                // The time it is shown is stored as updateHit. With no stored value the default 0
                // lets the first prompt show at once.
                if (System.currentTimeMillis() - sp2.getLong("updateHit", 0) > 259200000L) {
                    Intent intent = new Intent(activity, UpdateActivity.class);
                    intent.putExtra("status", 201);
                    intent.putExtra("updateUrl", (String)msg.obj);
                    // The update screen is started from the parent activity with request code
                    // 1001, so the parent receives its result.
                    activity.getParent().startActivityForResult(intent, 1001);
                    activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong("updateHit", System.currentTimeMillis()).commit();
                }

                break;
            case 502:
                // 获取到新版本信息
                Intent intent = new Intent(activity, UpdateActivity.class);
                intent.putExtra("status", 202);
                intent.putExtra("updateUrl", (String)msg.obj);
                activity.getParent().startActivityForResult(intent, 1001);
                break;
            case 601:
                // 获取到最新APPKEY
                AppConfig appConfig = (AppConfig)msg.obj;
                // The credentials are replaced only as a complete set; if any of the three is
                // empty, nothing is stored or changed. A complete set is both saved under "config"
                // and passed to MyApp for the running process.
                if (!TextUtils.isEmpty(appConfig.appKey) && !TextUtils.isEmpty(appConfig.appSecret) && !TextUtils.isEmpty(appConfig.ttid)) {
                    SharedPreferences sp3 = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
                    sp3.edit().putString("Appkey", appConfig.appKey).putString("AppSecret", appConfig.appSecret).putString("TTID", appConfig.ttid).commit();
                    MyApp.setAppCredentials(appConfig.appKey, appConfig.appSecret, appConfig.ttid);
                }
                break;
        }
    }
}
