/*
 * Parses a page-view JSON reply into a HomeViewData posted as message 201, with banner and item
 * tiles read from an optional viewData object. Every tile field and most top-level fields are
 * optional with fallbacks, so a reply holding only resultStatus still yields a data message. The
 * result-code check in the base class, the 100–299 status gate and the catch that posts 4 work as
 * in the other parsers. Status 201 or 202 adds message 501 or 502 with updateUrl.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeViewHandler extends BaseResponseHandler {
    public HomeViewHandler(Handler handler) {
        super(handler);
    }

    @Override
    public final boolean onResult(int resultCode, Object resultData) {
        if (super.onResult(resultCode, resultData)) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject((String) resultData);
            int resultStatus = jsonObject.getInt("resultStatus");
            if (resultStatus < 100 || resultStatus >= 300) {
                this.handler.obtainMessage(5).sendToTarget();
                return false;
            }
            // Both lists stay null, not empty, when viewData or its matching array is absent, so
            // the posted HomeViewData can carry null lists.
            List banners = null;
            List tiles = null;
            if (jsonObject.has("viewData")) {
                JSONObject obj = jsonObject.getJSONObject("viewData");
                if (obj.has("bannerList")) {
                    banners = new ArrayList();
                    JSONArray jsonArray = obj.getJSONArray("bannerList");
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        // Banners and items share the HomeViewItem shape, and each of the nine
                        // fields falls back to an empty string when missing.
                        banners.add(new HomeViewItem(json.has("oldPrice") ? json.getString("oldPrice") : "", json.has("price") ? json.getString("price") : "", json.has("cid") ? json.getString("cid") : "", json.has("wapUrl") ? json.getString("wapUrl") : "", json.has("imageUrl") ? json.getString("imageUrl") : "", json.has("fanli") ? json.getString("fanli") : "", json.has("type") ? json.getString("type") : "", json.has("itemId") ? json.getString("itemId") : "", json.has("wTitle") ? json.getString("wTitle") : ""));
                    }
                }
                if (obj.has("itemList")) {
                    tiles = new ArrayList();
                    JSONArray itemArray = obj.getJSONArray("itemList");
                    int itemCount = itemArray.length();
                    for (int j = 0; j < itemCount; j++) {
                        JSONObject item = itemArray.getJSONObject(j);
                        tiles.add(new HomeViewItem(item.has("oldPrice") ? item.getString("oldPrice") : "", item.has("price") ? item.getString("price") : "", item.has("cid") ? item.getString("cid") : "", item.has("wapUrl") ? item.getString("wapUrl") : "", item.has("imageUrl") ? item.getString("imageUrl") : "", item.has("fanli") ? item.getString("fanli") : "", item.has("type") ? item.getString("type") : "", item.has("itemId") ? item.getString("itemId") : "", item.has("wTitle") ? item.getString("wTitle") : ""));
                    }
                }
            }
            // Defaults differ by field: viewName, updateUrl and loginTime become null, updateTime
            // and sellerNick become empty, pageNo becomes the string "1", and pageSize and
            // totalPage become 0.
            this.handler.obtainMessage(201, new HomeViewData(jsonObject.has("viewName") ? jsonObject.getString("viewName") : null, jsonObject.has("updateTime") ? jsonObject.getString("updateTime") : "", jsonObject.has("sellerNick") ? jsonObject.getString("sellerNick") : "", jsonObject.has("pageNo") ? jsonObject.getString("pageNo") : "1", jsonObject.has("pageSize") ? jsonObject.getInt("pageSize") : 0, jsonObject.has("totalPage") ? jsonObject.getInt("totalPage") : 0, jsonObject.has("updateUrl") ? jsonObject.getString("updateUrl") : null, jsonObject.has("loginTime") ? jsonObject.getString("loginTime") : null, banners, tiles)).sendToTarget();
            // Message code 201 above is unrelated to status 201 here. A status of 201 posts both
            // 201 and 501, and updateUrl must then exist or the catch posts 4.
            if (resultStatus == 201) {
                this.handler.obtainMessage(501, jsonObject.getString("updateUrl")).sendToTarget();
            }
            if (resultStatus != 202) {
                return false;
            }
            this.handler.obtainMessage(502, jsonObject.getString("updateUrl")).sendToTarget();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
