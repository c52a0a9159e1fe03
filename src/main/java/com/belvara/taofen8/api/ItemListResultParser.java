/*
 * Reads an item-list reply, posts it as an ItemListResult, and for items flagged as taoke starts a
 * TOP query for their links. After the base class's onResult returns false, a resultStatus from
 * 100 to 299 builds a CategoryItem per itemArray entry, collects the ids whose isTaoke is yes into
 * a set, and builds SubCategory entries from categoryArray. Message 301 is queued first, flagged
 * true when that set is non-empty. The set is then handed to an ItemListConvertListener, which
 * later posts 1000000 with the converted results. Other statuses post 5, and a JSONException posts
 * 4 and returns true.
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

/**
 * 商品列表的解析器
 * <p>
 * 当发现淘宝客商品(isTaoke为yes)时，会通过TOP接口获取推广链接。
 * <p>
 * 处理结果回调的消息代码如下:
 * <p>
 * 301 -- 处理成功<br />
 * 4 -- JSON解析失败，或服务器返回非JSON格式的数据。<br />
 * 5 -- 其他错误(resultStatus不在100到299之间)
 */
public final class ItemListResultParser extends BaseResponseHandler {

    public ItemListResultParser(Handler handler) {
        super(handler);
    }
    
    @Override
    public final boolean onResult(int status, Object result) {
        if (super.onResult(status, result)) {
            return true;
        }
        
        try {
            JSONObject base = new JSONObject((String) result);
            int resultStatus = base.getInt("resultStatus");
            
            if ((resultStatus >= 100) && (resultStatus < 300)) {
                List items = new ArrayList();
                Set iids = new HashSet();
                if (base.has("itemArray")) {
                    JSONArray itemArray = base.getJSONArray("itemArray");
                    for (int i = 0, len = itemArray.length(); i < len; ++i) {
                        JSONObject item = itemArray.getJSONObject(i);
                        // Every field is optional, with a default of "" or "0"; an item marked yes
                        // but lacking itemId adds an empty id to the set.
                        String itemId = item.has("itemId") ? item.getString("itemId") : "";
                        String isTaoke = item.has("isTaoke") ? item.getString("isTaoke") : "";
                        items.add(new CategoryItem(
                                item.has("price") ? item.getString("price") : "",
                                item.has("oldPrice") ? item.getString("oldPrice") : "",
                                item.has("title") ? item.getString("title") : "",
                                itemId,
                                item.has("fanli") ? item.getString("fanli") : "0",
                                item.has("tk_rate") ? item.getString("tk_rate") : "",
                                item.has("imageUrl") ? item.getString("imageUrl") : "",
                                null,
                                isTaoke,
                                item.has("isTmall") ? item.getString("isTmall") : "",
                                item.has("tfRate") ? item.getString("tfRate") : "0",
                                item.has("tmRate") ? item.getString("tmRate") : "0"));
                        // The match ignores case, so "YES" also counts, and duplicate ids collapse
                        // into one entry in the set.
                        if (!TextUtils.isEmpty(isTaoke) && isTaoke.equalsIgnoreCase("yes")) {
                            iids.add(itemId);
                        }
                    }
                }
                
                List categories = new ArrayList();
                // Any failure here, including a missing categoryArray or an entry without title or
                // cid, ends the loop but keeps the categories read so far.
                try {
                    JSONArray categoryArray = base.getJSONArray("categoryArray");
                    for (int i = 0, len = categoryArray.length(); i < len; ++i) {
                        JSONObject category = categoryArray.getJSONObject(i);
                        categories.add(new SubCategory(category.getString("title"), category.getString("cid")));
                    }
                } catch (Exception e) {
                    // DO NOTHING, 可能不存在。
                }
                
                handler.obtainMessage(301, new ItemListResult(
                        base.has("shopTitle") ? base.getString("shopTitle") : null, 
                        base.has("vip") ? base.getString("vip") : null, 
                        items, categories, iids.size() > 0)).sendToTarget();
                
                // The flag sent in 301 was taken before this request; the listener later removes
                // found ids from this same set.
                if (iids.size() > 0) {
                    // 通过TOP请求获取填充链接。
                    String iidList = iids.toString();
                    // HashSet.toString gives "[11, 22]", and dropping the brackets leaves "11, 22"
                    // as the num_iids list, in the set's iteration order.
                    String sql = "select click_url,num_iid,commission_rate from taobao.taobaoke.widget.items.convert where num_iids = " + iidList.substring(1, iidList.length() - 1);
                    TopAndroidClient client = TopAndroidClient.getAndroidClientByAppKey(MyApp.getAppKeyAlt());
                    client.tql(sql, null, new ItemListConvertListener(this, iids), false);
                }
                
                return false;
            }
            
            handler.obtainMessage(5).sendToTarget();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
