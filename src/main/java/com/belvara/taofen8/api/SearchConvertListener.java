/*
 * Receives the answer of a conversion query for several search items and posts one list of
 * ConvertResult to the parent parser's handler as message 1000000. Each returned entry becomes a
 * converted result, and its id is struck from the id set. Every id left in the set then gets an
 * empty result with a null url and rate "0". A failed query gives only empty results.
 */
package com.belvara.taofen8.api;

import com.taobao.top.android.api.TopTqlListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchConvertListener implements TopTqlListener {
    final SearchResultParser parent;
    final Set<String> numIids;
    SearchConvertListener(SearchResultParser parent, Set<String> numIids) {
        this.parent = parent;
        this.numIids = numIids;
    }

    @Override
    public final void onComplete(String result) {
        List<ConvertResult> rs = new ArrayList<ConvertResult>();
        try {
            JSONObject resp = new JSONObject(result).getJSONObject("taobaoke_widget_items_convert_response");
            int total = 0;
            try {
                total = resp.getInt("total_results");
            } catch (Exception er) {
                // missing count means no results
            }
            if (total > 0) {
                JSONArray taobaokeItem = resp.getJSONObject("taobaoke_items").getJSONArray("taobaoke_item");
                for (int i = 0, size = taobaokeItem.length(); i < size; i++) {
                    JSONObject tmp = taobaokeItem.getJSONObject(i);
                    String nid = tmp.getString("num_iid");
                    rs.add(new ConvertResult(tmp.getString("click_url"), tmp.getString("commission_rate"), nid));
                    // This edits the set handed over by the parser, so a converted id does not
                    // also get an empty result. Example: ids {1, 2, 3} with entries for 1 and 3
                    // yield results for 1 and 3, then an empty one for 2.
                    numIids.remove(nid);
                }
            }
        } catch (JSONException e) {
            // If parsing stops partway, entries read so far stay converted and only the remaining
            // ids fall back.
            e.printStackTrace();
        }
        // ids without a converted entry get an empty result, also when the answer can't be read
        for (String id : numIids) {
            rs.add(new ConvertResult(null, "0", id));
        }
        parent.handler.obtainMessage(1000000, rs).sendToTarget();
    }

    @Override
    public final void onException(Exception error) {
        List<ConvertResult> rs = new ArrayList<ConvertResult>();
        for (String id : numIids) {
            rs.add(new ConvertResult(null, "0", id));
        }
        parent.handler.obtainMessage(1000000, rs).sendToTarget();
    }
}
