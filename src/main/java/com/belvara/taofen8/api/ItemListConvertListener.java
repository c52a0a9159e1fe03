/*
 * Finishes the TOP conversion that ItemListResultParser starts by turning the reply into one
 * ConvertResult per requested item id and posting the list as message 1000000 on the parser's
 * handler. Ids found in the reply carry their click_url and commission_rate. Ids still left in the
 * shared set afterwards, or every id when the request fails, get a null url and rate "0".
 */
package com.belvara.taofen8.api;

import com.taobao.top.android.api.TopTqlListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Convert接口的返回值处理 */
final class ItemListConvertListener implements TopTqlListener {

    final ItemListResultParser parser;
    /**
     * This is the same set the parser built; onComplete removes each id it finds, so the set ends
     * up holding only the ids the reply lacked.
     */
    final Set iids;

    ItemListConvertListener(ItemListResultParser parser, Set iids) {
        this.parser = parser;
        this.iids = iids;
    }

    @Override
    public final void onComplete(String result) {
        List results = new ArrayList();
        try {
            JSONObject itemArray = new JSONObject(result)
                    .getJSONObject("taobaoke_widget_items_convert_response");
            int totalResults = 0;
            try {
                // A missing or non-numeric total_results counts as 0, so no item is read and every
                // id falls back.
                totalResults = itemArray.getInt("total_results");
            } catch (Exception e) {
            }
            if (totalResults > 0) {
                JSONArray items = itemArray.getJSONObject("taobaoke_items").getJSONArray(
                        "taobaoke_item");
                for (int i = 0, len = items.length(); i < len; ++i) {
                    JSONObject item = items.getJSONObject(i);

                    String itemId = item.getString("num_iid");
                    results.add(new ConvertResult(
                            item.getString("click_url"), 
                            item.getString("commission_rate"), itemId));
                    // For example, ids {11, 22} with only 11 in the reply give 11's converted
                    // result plus a fallback for 22.
                    iids.remove(itemId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An answer that can't be read keeps the entries read so far.
        Iterator iter = iids.iterator();
        while (iter.hasNext()) {
            results.add(new ConvertResult(null, "0", (String) iter.next()));
        }
        parser.handler.obtainMessage(1000000, results).sendToTarget();
    }

    @Override
    public final void onException(Exception e) {
        List results = new ArrayList();
        for (Iterator iter = iids.iterator(); iter.hasNext(); ) {
            results.add(new ConvertResult(null, "0", (String) iter.next()));
        }
        parser.handler.obtainMessage(1000000, results).sendToTarget();
    }
}
