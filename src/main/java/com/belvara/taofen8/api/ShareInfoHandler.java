/*
 * Parses a share-info JSON reply into a single ShakeItem posted as message 401, behind the same
 * result-code and 100–299 status gates as the other parsers. JSON errors post message 4 and return
 * true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareInfoHandler extends BaseResponseHandler {
    public ShareInfoHandler(Handler handler) {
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
                // A status failure returns false without a data message, so only message 5 reaches
                // the handler.
                this.handler.obtainMessage(5).sendToTarget();
                return false;
            }
            // result, shareController and rule are required. shareHit falls back to a fixed label,
            // and the other nine fields fall back to empty strings.
            this.handler.obtainMessage(401, new ShakeItem(jsonObject.has("shareHit") ? jsonObject.getString("shareHit") : "分享", jsonObject.getString("result"), jsonObject.getString("shareController"), jsonObject.getString("rule"), jsonObject.has("shareUrl") ? jsonObject.getString("shareUrl") : "", jsonObject.has("shareTitle") ? jsonObject.getString("shareTitle") : "", jsonObject.has("shareRule") ? jsonObject.getString("shareRule") : "", jsonObject.has("title") ? jsonObject.getString("title") : "", jsonObject.has("imageUrl") ? jsonObject.getString("imageUrl") : "", jsonObject.has("price") ? jsonObject.getString("price") : "", jsonObject.has("fanli") ? jsonObject.getString("fanli") : "", jsonObject.has("itemId") ? jsonObject.getString("itemId") : "", jsonObject.has("oldPrice") ? jsonObject.getString("oldPrice") : "")).sendToTarget();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
