/*
 * Checks only resultStatus in a JSON reply and posts message 1201 with no payload when it lies in
 * 100–299, or message 5 otherwise. The base class first forwards non-zero result codes, and
 * unparsable JSON or a missing resultStatus posts 4 and returns true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleResult1201Handler extends BaseResponseHandler {
    public SimpleResult1201Handler(Handler handler) {
        super(handler);
    }

    @Override
    public final boolean onResult(int resultCode, Object resultData) {
        if (super.onResult(resultCode, resultData)) {
            return true;
        }
        try {
            int resultStatus = new JSONObject((String) resultData).getInt("resultStatus");
            if (resultStatus < 100 || resultStatus >= 300) {
                this.handler.obtainMessage(5).sendToTarget();
                return false;
            }
            this.handler.obtainMessage(1201, null).sendToTarget();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
