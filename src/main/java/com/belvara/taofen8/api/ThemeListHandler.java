package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses "themeList" into FocusItem entries posted as message 901, or message 5 for a failing
 * status.
 */
public final class ThemeListHandler extends BaseResponseHandler {
    public ThemeListHandler(Handler handler) {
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
            if (resultStatus >= 100 && resultStatus < 300) {
                List vector = new ArrayList();
                JSONArray jsonArray = jsonObject.getJSONArray("themeList");
                int len1 = jsonArray.length();
                for (int i = 0; i < len1; i++) {
                    JSONObject json1 = jsonArray.getJSONObject(i);
                    // "imageUrlList" is required for each theme and holds plain strings, unlike
                    // the object arrays with "url" used elsewhere.
                    JSONArray array = json1.getJSONArray("imageUrlList");
                    List vector2 = new ArrayList();
                    int len2 = array.length();
                    for (int j = 0; j < len2; j++) {
                        vector2.add(array.getString(j));
                    }
                    vector.add(new FocusItem(vector2, json1.getString("title"), json1.getString("focusId"), json1.getString("themeDesc")));
                }
                this.handler.obtainMessage(901, vector).sendToTarget();
            } else {
                this.handler.obtainMessage(5).sendToTarget();
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
