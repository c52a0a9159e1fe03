/*
 * Parses a search result page into SearchItem objects and posts a SearchResult to the handler as
 * message 701. When any item is marked isTaoke "yes", it also starts one conversion query for all
 * such ids, which SearchConvertListener answers as message 1000000 on the same handler. Missing
 * required keys post message 4 and return true. A resultStatus outside 100 to 299 posts message
 * 703.
 */
package com.belvara.taofen8.api;

import android.os.Handler;
import android.text.TextUtils;

import com.belvara.taofen8.MyApp;
import com.taobao.top.android.TopAndroidClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResultParser extends BaseResponseHandler {
    public SearchResultParser(Handler mainHanlder) {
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
                List<SearchItem> items = new ArrayList<SearchItem>();
                // A set, so an id listed twice is queried and answered once.
                Set<String> numIids = new HashSet<String>();
                JSONArray item_list = resp.getJSONArray("itemArray");
                for (int i = 0, size = item_list.length(); i < size; i++) {
                    JSONObject item_data = item_list.getJSONObject(i);
                    String itemId = "";
                    // itemId, isTaoke, isTmall, tfRate and tmRate are optional, with defaults "",
                    // "", "", "0" and "0"; the other nine fields are required.
                    if (item_data.has("itemId")) itemId = item_data.getString("itemId");
                    String isTaoke = "";
                    if (item_data.has("isTaoke")) isTaoke = item_data.getString("isTaoke");
                    items.add(new SearchItem(item_data.getString("clickUrl"),
                            item_data.getString("price"), item_data.getString("title"),
                            itemId, item_data.getString("fanli"), item_data.getString("tk_rate"),
                            item_data.getString("imageUrl"), item_data.getString("creditLevel"),
                            item_data.getString("sold"), item_data.getString("oldPrice"),
                            isTaoke, (item_data.has("isTmall")) ? item_data.getString("isTmall") : "",
                            (item_data.has("tfRate")) ? item_data.getString("tfRate") : "0",
                            (item_data.has("tmRate")) ? item_data.getString("tmRate") : "0"
                    ));
                    if (!TextUtils.isEmpty(isTaoke) && isTaoke.equalsIgnoreCase("yes")) numIids.add(itemId);
                }
                // The last argument is true exactly in the case where the query below is started.
                SearchResult r = new SearchResult(resp.getString("page"), resp.getString("pageSize"),
                        resp.getInt("totalPage"), resp.getString("order_by"), resp.getString("outerCode"),
                        resp.getString("keyWord"), items, numIids.size() > 0);
                // The list is posted before the query starts, so it reaches the handler ahead of
                // the conversion results.
                this.handler.obtainMessage(701, r).sendToTarget();
                if (numIids.size() > 0) {
                    // "[a, b]" -> "a, b" as the id list of the query
                    String ss = numIids.toString();
                    TopAndroidClient topClient = TopAndroidClient.getAndroidClientByAppKey(MyApp.getAppKey());
                    // HashSet order is not item order: {"123", "456"} becomes "123, 456" in
                    // whatever order the set iterates. The listener matches results by num_iid,
                    // not by position.
                    topClient.tql("select click_url,num_iid,commission_rate from taobao.taobaoke.widget.items.convert where num_iids = " + ss.substring(1, ss.length() - 1), null, new SearchConvertListener(this, numIids), false);
                }
                return false;
            } else {
                this.handler.obtainMessage(703).sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
        return false;
    }


}
