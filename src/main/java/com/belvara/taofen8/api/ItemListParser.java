/*
 * Parses an item history list into HistoryItem objects and posts the list to the handler as
 * message 201. Every item needs all ten string fields, so one missing field drops the whole list,
 * posts message 4 and returns true. An empty itemList posts an empty list. A resultStatus outside
 * 100 to 299 posts message 5 and returns false.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemListParser extends BaseResponseHandler {
    public ItemListParser(Handler mainHanlder) {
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
                List<HistoryItem> items = new ArrayList<HistoryItem>();
                JSONArray itemList = resp.getJSONArray("itemList");
                // Items keep the order of itemList.
                for (int i = 0, size = itemList.length(); i < size; i++) {
                    JSONObject item_data = itemList.getJSONObject(i);
                    items.add(new HistoryItem(item_data.getString("title"), item_data.getString("itemId"),
                            item_data.getString("imageUrl"), item_data.getString("sellerNick"), item_data.getString("price"), item_data.getString("fanli"),
                            item_data.getString("rate"), item_data.getString("firstTime"), item_data.getString("lastTime"), item_data.getString("time")));
                }
                // Returns false after posting, as it does for an out-of-range status.
                this.handler.obtainMessage(201, items).sendToTarget();
                return false;
            } else {
                this.handler.obtainMessage(5).sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
        return false;
    }


}
