/*
 * Receives the answer of a single-item conversion query and posts one ConvertResult to the parent
 * parser's handler as message 1000000. A converted entry carries the first returned click url,
 * commission rate and num_iid. When the answer has no entries or cannot be parsed, or the query
 * fails, the result carries a null url, rate "0" and the queried item id.
 */
package com.belvara.taofen8.api;

import com.taobao.top.android.api.TopTqlListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ConvertListener implements TopTqlListener {
    final ItemDetailParser parent;
    final String itemId;
    ConvertListener(ItemDetailParser parent, String itemId) {
        this.parent = parent;
        this.itemId = itemId;
    }

    @Override
    public final void onComplete(String result) {
        try {
            JSONObject resp = new JSONObject(result).getJSONObject("taobaoke_widget_items_convert_response");
            int total = 0;
            try {
                total = resp.getInt("total_results");
            } catch (Exception er) {
                // missing count means no results
            }
            ConvertResult r;
            // A zero or missing count and an empty item array both fall back to the empty result
            // for the queried id.
            if (total > 0) {
                JSONArray taobaokeItem = resp.getJSONObject("taobaoke_items").getJSONArray("taobaoke_item");
                if (taobaokeItem.length() > 0) {
                    // Only the first entry is read; any further entries are ignored.
                    JSONObject tmp = taobaokeItem.getJSONObject(0);
                    r = new ConvertResult(tmp.getString("click_url"), tmp.getString("commission_rate"), tmp.getString("num_iid"));
                } else {
                    r = new ConvertResult(null, "0", itemId);
                }
            } else {
                r = new ConvertResult(null, "0", itemId);
            }
            parent.handler.obtainMessage(1000000, r).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
            // An answer without the conversion counts as a failed query, so the item is still answered.
            onException(e);
        }
    }

    @Override
    public final void onException(Exception error) {
        parent.handler.obtainMessage(1000000, new ConvertResult(null, "0", itemId)).sendToTarget();
    }
}
