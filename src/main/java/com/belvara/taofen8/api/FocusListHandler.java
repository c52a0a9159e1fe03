/*
 * Parses a focus-list JSON reply and then signals update states after the data message. First come
 * the base class's result-code check and the 100–299 status check. It then builds one
 * AttentionItem per focusList entry and posts them as 801, and for status 201 or 202 it follows
 * with message 501 or 502 carrying updateUrl. Parse failures post message 4 and return true, and
 * all other paths return false.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an optional "focusList" into a FocusListData posted as message 801.
 */
public final class FocusListHandler extends BaseResponseHandler {
    public FocusListHandler(Handler handler) {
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
            // Without focusList the entry list stays empty rather than null.
            if (jsonObject.has("focusList")) {
                JSONArray jsonArray = jsonObject.getJSONArray("focusList");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    List images = new ArrayList();
                    // imageArr is optional per entry, but each image object in it must have url.
                    if (json.has("imageArr")) {
                        JSONArray imageArray = json.getJSONArray("imageArr");
                        int imageCount = imageArray.length();
                        for (int j = 0; j < imageCount; j++) {
                            JSONObject image = imageArray.getJSONObject(j);
                            images.add(image.getString("url"));
                        }
                    }
                    // The other seven fields, including the int type, are required.
                    entries.add(new AttentionItem(json.getString("title"), json.getString("allowRemove"), json.getString("sellerNick"), json.getString("imageUrl"), images, json.getString("focusId"), json.getInt("type")));
                }
            }
            this.handler.obtainMessage(801, new FocusListData(jsonObject.has("updateUrl") ? jsonObject.getString("updateUrl") : null, jsonObject.has("loginTime") ? jsonObject.getString("loginTime") : null, entries)).sendToTarget();
            // Only 201 and 202 add a second message: status 200 posts just 801, while 202 posts
            // 801 then 502. Here updateUrl is read with getString, so if it is missing a
            // JSONException goes to the catch after 801 was already sent.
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
