/*
 * Parses a theme-list JSON reply into a list of FocusItem posted as message 901. It runs the usual
 * status check in inverted form: statuses 100–299 take the parse branch and others post 5. A
 * JSONException posts 4 and returns true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
                List themes = new ArrayList();
                JSONArray jsonArray = jsonObject.getJSONArray("themeList");
                int themeCount = jsonArray.length();
                for (int i = 0; i < themeCount; i++) {
                    JSONObject theme = jsonArray.getJSONObject(i);
                    // Each theme must have imageUrlList, whose entries are plain url strings
                    // rather than objects with a url key.
                    JSONArray array = theme.getJSONArray("imageUrlList");
                    List images = new ArrayList();
                    int imageCount = array.length();
                    for (int j = 0; j < imageCount; j++) {
                        images.add(array.getString(j));
                    }
                    // title, focusId and themeDesc are all required, so one bad theme discards the
                    // whole list.
                    themes.add(new FocusItem(images, theme.getString("title"), theme.getString("focusId"), theme.getString("themeDesc")));
                }
                this.handler.obtainMessage(901, themes).sendToTarget();
            } else {
                this.handler.obtainMessage(5).sendToTarget();
            }
            // Both the data path and the status-failure path reach this return, so only a JSON
            // error returns true.
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
