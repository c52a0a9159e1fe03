/*
 * Main-thread handler for shop home page results. Every message first hides the loading popup.
 * Codes 1 to 5 end any running pull-to-refresh and toast a network or service error. Code 201
 * builds or rebinds the shop section, updates the refresh label and writes updateUrl and loginTime
 * to the "config" preferences. Codes 501 and 502 open UpdateActivity through the parent activity,
 * with 501 limited to once every three days by a stored "updateHit" time.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

final class ShopHomeHandler extends Handler {
    final ShopHomeActivity activity;

    ShopHomeHandler(ShopHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (activity.popupLayout.getVisibility() == View.VISIBLE) {
            activity.popupLayout.setVisibility(View.GONE);
        }
        switch (message.what) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Completion is signalled only while a refresh is running, so an error from the
                // first, non-pull load leaves the refresh view alone.
                if (activity.refreshScrollView.isRefreshing()) {
                    activity.refreshScrollView.onRefreshComplete();
                }
                Toast.makeText(activity, "网络异常！", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (activity.refreshScrollView.isRefreshing()) {
                    activity.refreshScrollView.onRefreshComplete();
                }
                Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
                break;
            case 201:
                com.belvara.taofen8.api.HomeViewData homeViewData = (com.belvara.taofen8.api.HomeViewData) message.obj;
                // Kept on the activity because ShopHomeRefreshListener sends it with the next
                // pull-to-refresh request.
                activity.updateTime = homeViewData.updateTime;
                if (!TextUtils.isEmpty(homeViewData.template)) {
                    // The first result creates the section view and inserts it; later results,
                    // such as refreshes, rebind the existing one instead of adding another.
                    if (activity.shopHolder == null) {
                        // only the "ModelA" template has a header view
                        ShopSectionView shopHolder = null;
                        Activity hostActivity = activity.activity;
                        if (hostActivity != null && homeViewData != null) {
                            String template = homeViewData.template;
                            if (!TextUtils.isEmpty(template) && template.equals("ModelA")) {
                                // For any template other than "ModelA" shopHolder stays null and
                                // nothing is added.
                                shopHolder = new ShopSectionView(hostActivity, homeViewData);
                            }
                        }
                        activity.shopHolder = shopHolder;
                        if (activity.shopHolder != null) {
                            ((ViewGroup) activity.scrollView.getChildAt(0)).addView(activity.shopHolder.getView(), 0);
                        }
                    } else {
                        activity.shopHolder.bindData(homeViewData);
                    }
                }
                // The last-updated label is set only when this result answers a pull-to-refresh.
                if (activity.refreshScrollView.isRefreshing()) {
                    activity.refreshScrollView.setLastUpdatedLabel(activity.updateTime);
                    activity.refreshScrollView.onRefreshComplete();
                }
                // updateUrl is written on every 201 result, replacing the stored value.
                activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("updateUrl", homeViewData.updateUrl).commit();
                // An empty or missing loginTime removes the stored key instead of keeping an older
                // value.
                if (!TextUtils.isEmpty(homeViewData.loginTime)) {
                    activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("loginTime", homeViewData.loginTime).commit();
                    return;
                } else {
                    activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove("loginTime").commit();
                    return;
                }
            case 501:
                // Defaults to 0 when no prompt has been shown, so the first 501 always prompts;
                // 259200000 ms is 3 × 86,400,000 ms, three days.
                long updateHit = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("updateHit", 0);
                // prompt for an optional update at most once every three days
                if (System.currentTimeMillis() - updateHit > 259200000) {
                    Intent updateIntent = new Intent(activity, UpdateActivity.class);
                    updateIntent.putExtra("status", 201);
                    updateIntent.putExtra("updateUrl", (String) message.obj);
                    // Started from the parent activity, so the result for request code 1001 is
                    // delivered there.
                    activity.getParent().startActivityForResult(updateIntent, 1001);
                    // The time is saved only when a prompt is actually started, so each prompt
                    // begins a new three-day window.
                    activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong("updateHit", System.currentTimeMillis()).commit();
                    return;
                }
                return;
            case 502:
                // Code 502 opens the update screen with status 202 each time, with no three-day
                // limit.
                Intent updateIntent1 = new Intent(activity, UpdateActivity.class);
                updateIntent1.putExtra("status", 202);
                updateIntent1.putExtra("updateUrl", (String) message.obj);
                activity.getParent().startActivityForResult(updateIntent1, 1001);
                return;
            // Unknown codes have no effect beyond hiding the popup.
            default:
                break;
        }

    }

}
