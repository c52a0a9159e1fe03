/*
 * Extracts an item's description text from the nested tf8_desc JSON and posts it to the handler as
 * message 701. A resultStatus outside 100 to 299 posts message 5, and both of these cases return
 * false. Any missing key posts message 4 and returns true, as does a true result from the base
 * handler check.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemDescParser extends BaseResponseHandler {
    public ItemDescParser(Handler mainHanlder) {
        super(mainHanlder);
    }

    @Override
    public final boolean onResult(int status, Object data_obj) {
        if (super.onResult(status, data_obj)) {
            return true;
        }
        try {
            JSONObject resp = new JSONObject((String) data_obj);
            int resultStatus = resp.getInt("resultStatus");
            if (resultStatus >= 100 && resultStatus < 300) {
                // tf8_desc holds JSON as a string, so it is parsed a second time.
                JSONObject item_desc_response_container = new JSONObject(resp.getString("tf8_desc"));
                JSONObject item_get_response_desc = item_desc_response_container.getJSONObject("item_get_response").getJSONObject("item");
                String content = item_get_response_desc.getString("desc");
                this.handler.obtainMessage(701, content).sendToTarget();
            } else {
                this.handler.obtainMessage(5).sendToTarget();
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
        }
        return true;
    }

}
