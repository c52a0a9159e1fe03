package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses "focusList" and "bannerList" into a HomeFocusData posted as message 802, followed by an
 * update message for status 201 or 202.
 */
public final class HomeFocusHandler extends BaseResponseHandler {
    public HomeFocusHandler(Handler handler) {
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
            List vector = new ArrayList();
            JSONArray jsonArray = jsonObject.getJSONArray("focusList");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                List vector2 = new ArrayList();
                // Images are optional: a missing or malformed "imageArr" is swallowed, keeping any
                // URLs read before the failure.
                try {
                    JSONArray jsonArray2 = json.getJSONArray("imageArr");
                    int len2 = jsonArray2.length();
                    for (int j = 0; j < len2; j++) {
                        JSONObject json2 = jsonArray2.getJSONObject(j);
                        vector2.add(json2.getString("url"));
                    }
                } catch (Exception e) {
                }
                // Unlike the images, these keys are required, and "type" must be an int, or the
                // whole response becomes message 4.
                vector.add(new AttentionItem(json.getString("title"), json.getString("allowRemove"), json.getString("sellerNick"), json.getString("imageUrl"), vector2, json.getString("focusId"), json.getInt("type")));
            }
            List vector3 = new ArrayList();
            // "bannerList" is required here, unlike in HomeViewHandler.
            JSONArray jsonArray3 = jsonObject.getJSONArray("bannerList");
            int len3 = jsonArray3.length();
            for (int j2 = 0; j2 < len3; j2++) {
                JSONObject json3 = jsonArray3.getJSONObject(j2);
                // Only "wTitle" is optional; "id" has to parse as an int.
                vector3.add(new Banner(json3.getInt("id"), json3.getString("type"), json3.getString("pageArgument"), json3.getString("itemId"), json3.getString("imageUrl"), json3.getString("cooperation"), json3.getString("screenIndex"), json3.has("wTitle") ? json3.getString("wTitle") : ""));
            }
            this.handler.obtainMessage(802, new HomeFocusData(jsonObject.has("updateUrl") ? jsonObject.getString("updateUrl") : null, jsonObject.has("loginTime") ? jsonObject.getString("loginTime") : null, vector3, vector)).sendToTarget();
            // Same rule as HomeViewHandler: 201 adds message 501, 202 adds 502, and both need
            // "updateUrl".
            if (resultStatus == 201) {
                this.handler.obtainMessage(501, jsonObject.getString("updateUrl")).sendToTarget();
            }
            if (resultStatus != 202) {
                return false;
            }
            this.handler.obtainMessage(502, jsonObject.getString("updateUrl")).sendToTarget();
            return false;
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
