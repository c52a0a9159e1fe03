/*
 * Parses the home-focus JSON reply into a HomeFocusData of banners and focus entries, posted as
 * message 802. It uses the same gate as its siblings: the base class forwards a non-zero result
 * code, a status outside 100–299 posts 5, and a JSONException posts 4 and returns true. Statuses
 * 201 and 202 add message 501 or 502 with updateUrl after the data message.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            List entries = new ArrayList();
            // Unlike the focus-list reply, focusList is required here, and so is bannerList below.
            JSONArray jsonArray = jsonObject.getJSONArray("focusList");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                List images = new ArrayList();
                // Any failure reading imageArr is swallowed. A missing array leaves images empty,
                // and a bad element keeps the urls read before it.
                try {
                    JSONArray imageArray = json.getJSONArray("imageArr");
                    int imageCount = imageArray.length();
                    for (int j = 0; j < imageCount; j++) {
                        JSONObject image = imageArray.getJSONObject(j);
                        images.add(image.getString("url"));
                    }
                } catch (Exception e) {
                }
                entries.add(new AttentionItem(json.getString("title"), json.getString("allowRemove"), json.getString("sellerNick"), json.getString("imageUrl"), images, json.getString("focusId"), json.getInt("type")));
            }
            List banners = new ArrayList();
            JSONArray bannerArray = jsonObject.getJSONArray("bannerList");
            int bannerCount = bannerArray.length();
            for (int i = 0; i < bannerCount; i++) {
                JSONObject banner = bannerArray.getJSONObject(i);
                // Seven banner fields are required, with id read as an int; wTitle defaults to an
                // empty string.
                banners.add(new Banner(banner.getInt("id"), banner.getString("type"), banner.getString("pageArgument"), banner.getString("itemId"), banner.getString("imageUrl"), banner.getString("cooperation"), banner.getString("screenIndex"), banner.has("wTitle") ? banner.getString("wTitle") : ""));
            }
            // HomeFocusData takes banners before the focus entries, matching its constructor
            // order.
            this.handler.obtainMessage(802, new HomeFocusData(jsonObject.has("updateUrl") ? jsonObject.getString("updateUrl") : null, jsonObject.has("loginTime") ? jsonObject.getString("loginTime") : null, banners, entries)).sendToTarget();
            // As in the focus-list parser, updateUrl must be present for 201 or 202, or the catch
            // posts 4 after 802 was sent.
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
