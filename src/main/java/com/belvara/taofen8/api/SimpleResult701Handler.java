/*
 * Reads only resultStatus from a JSON reply, once the base class has let a zero result code
 * through. It posts message 701 with a null object for statuses 100–299 and message 5 otherwise.
 * JSON errors, including a missing resultStatus, post 4 and return true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleResult701Handler extends BaseResponseHandler {
    public SimpleResult701Handler(Handler handler) {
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
            this.handler.obtainMessage(701, null).sendToTarget();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
