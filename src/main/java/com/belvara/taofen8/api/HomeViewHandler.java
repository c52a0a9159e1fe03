package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the home view into a HomeViewData posted as message 201, followed by update message 501
 * or 502 depending on the status.
 */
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
            // Left null, not empty, when "viewData" or its lists are absent, so receivers need to
            // check for null.
            List vector = null;
            List vector2 = null;
            if (jsonObject.has("viewData")) {
                JSONObject obj = jsonObject.getJSONObject("viewData");
                if (obj.has("bannerList")) {
                    vector = new ArrayList();
                    JSONArray jsonArray = obj.getJSONArray("bannerList");
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        // Every banner field is optional and defaults to an empty string, so a
                        // partial entry never fails the parse.
                        vector.add(new HomeViewItem(json.has("oldPrice") ? json.getString("oldPrice") : "", json.has("price") ? json.getString("price") : "", json.has("cid") ? json.getString("cid") : "", json.has("wapUrl") ? json.getString("wapUrl") : "", json.has("imageUrl") ? json.getString("imageUrl") : "", json.has("fanli") ? json.getString("fanli") : "", json.has("type") ? json.getString("type") : "", json.has("itemId") ? json.getString("itemId") : "", json.has("wTitle") ? json.getString("wTitle") : ""));
                    }
                }
                if (obj.has("itemList")) {
                    vector2 = new ArrayList();
                    JSONArray jsonArray2 = obj.getJSONArray("itemList");
                    int len2 = jsonArray2.length();
                    for (int j = 0; j < len2; j++) {
                        JSONObject json2 = jsonArray2.getJSONObject(j);
                        vector2.add(new HomeViewItem(json2.has("oldPrice") ? json2.getString("oldPrice") : "", json2.has("price") ? json2.getString("price") : "", json2.has("cid") ? json2.getString("cid") : "", json2.has("wapUrl") ? json2.getString("wapUrl") : "", json2.has("imageUrl") ? json2.getString("imageUrl") : "", json2.has("fanli") ? json2.getString("fanli") : "", json2.has("type") ? json2.getString("type") : "", json2.has("itemId") ? json2.getString("itemId") : "", json2.has("wTitle") ? json2.getString("wTitle") : ""));
                    }
                }
            }
            // Defaults differ per key: "viewName", "updateUrl" and "loginTime" become null,
            // "pageNo" becomes "1", "pageSize" and "totalPage" become 0, and the rest become empty
            // strings.
            this.handler.obtainMessage(201, new HomeViewData(jsonObject.has("viewName") ? jsonObject.getString("viewName") : null, jsonObject.has("updateTime") ? jsonObject.getString("updateTime") : "", jsonObject.has("sellerNick") ? jsonObject.getString("sellerNick") : "", jsonObject.has("pageNo") ? jsonObject.getString("pageNo") : "1", jsonObject.has("pageSize") ? jsonObject.getInt("pageSize") : 0, jsonObject.has("totalPage") ? jsonObject.getInt("totalPage") : 0, jsonObject.has("updateUrl") ? jsonObject.getString("updateUrl") : null, jsonObject.has("loginTime") ? jsonObject.getString("loginTime") : null, vector, vector2)).sendToTarget();
            // Status 201 and 202 are still successes: the data above is already sent, then an
            // extra message carries the update URL.
            if (resultStatus == 201) {
                // "updateUrl" is required here; if it is missing, message 4 follows the already
                // sent 201 and the method returns true.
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
