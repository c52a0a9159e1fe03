/*
 * Reads account, 3mFanli and countFanli from the nested tf8_tradeList JSON, together with tkUrl,
 * and posts a HomeInfo to the handler as message 701. A missing key posts message 4 and returns
 * true. A status outside 100 to 299 posts message 5 and returns false.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public final class TradeInfoParser extends BaseResponseHandler {
    public TradeInfoParser(Handler mainHanlder) {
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
                JSONObject tradeList = new JSONObject(resp.getString("tf8_tradeList"));
                this.handler.obtainMessage(701, new HomeInfo(tradeList.getString("account"),
                        tradeList.getString("3mFanli"), tradeList.getString("countFanli"), resp.getString("tkUrl"))).sendToTarget();
                // 201 and 202 additionally carry an update url
                if (resultStatus == 201) {
                    // Status 201 posts message 501 and status 202 posts message 502, each after
                    // message 701. A missing updateUrl then throws after 701 was already posted,
                    // so message 4 follows it.
                    this.handler.obtainMessage(501, resp.getString("updateUrl")).sendToTarget();
                }
                if (resultStatus == 202) {
                    this.handler.obtainMessage(502, resp.getString("updateUrl")).sendToTarget();
                }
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
