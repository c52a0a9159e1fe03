/*
 * Parses a JSON reply whose ernieArray holds records into a list of ErnieRecord posted as message
 * 1101. The base class first forwards any non-zero result code and stops. A status outside 100–299
 * posts message 5, and any JSONException posts message 4 and returns true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ErnieResultHandler extends BaseResponseHandler {
    public ErnieResultHandler(Handler handler) {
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
            List records = new ArrayList();
            // ernieArray is required, and an empty array still posts 1101 with an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("ernieArray");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // amount, result and ernie_time are required, so one bad record sends the whole
                // reply to the catch; status falls back to an empty string.
                records.add(new ErnieRecord(json.getString("amount"), json.getString("result"), json.has("status") ? json.getString("status") : "", json.getString("ernie_time")));
            }
            this.handler.obtainMessage(1101, records).sendToTarget();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
