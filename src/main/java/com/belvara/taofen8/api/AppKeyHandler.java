/*
 * Turns a JSON reply into an AppConfig posted to the handler as message 601, once the base class
 * has let a zero result code through. A status outside 100–299 posts message 5 and returns false,
 * and unparsable JSON posts message 4 and returns true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppKeyHandler extends BaseResponseHandler {
    public AppKeyHandler(Handler handler) {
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
            // Only 100 through 299 pass: 99 and 300 both post 5 and return false.
            if (resultStatus < 100 || resultStatus >= 300) {
                this.handler.obtainMessage(5).sendToTarget();
                return false;
            }
            // Each of the three keys is optional and becomes null when absent.
            this.handler.obtainMessage(601, new AppConfig(jsonObject.has("APPKey") ? jsonObject.getString("APPKey") : null, jsonObject.has("ttid") ? jsonObject.getString("ttid") : null, jsonObject.has("APPSecret") ? jsonObject.getString("APPSecret") : null)).sendToTarget();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
