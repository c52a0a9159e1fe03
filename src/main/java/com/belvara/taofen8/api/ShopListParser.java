/*
 * Reads a shop-list reply into a list of ItemSummary and posts it as 1001. After the base class's
 * onResult returns false, a resultStatus from 100 to 299 walks shopList. Each shop's imageUrlList
 * is collected into its own list and the summary's other fields are filled in. Other statuses post
 * 5, and a JSONException posts 4 and returns true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺列表项的解析器。
 * <p>
 * 处理结果回调的消息代码如下:
 * <p>
 * 1001 -- 处理成功<br />
 * 4 -- JSON解析失败，或服务器返回非JSON格式的数据。<br />
 * 5 -- 其他错误(resultStatus不在100到299之间)
 */
public final class ShopListParser extends BaseResponseHandler {

    public ShopListParser(Handler handler) {
        super(handler);
    }
    
    @Override
    public final boolean onResult(int status, Object result) {
        if (super.onResult(status, result)) {
            return true;
        }
        
        try {
            JSONObject base = new JSONObject((String)result);
            int resultStatus = base.getInt("resultStatus");
            
            if ((resultStatus >= 100) && (resultStatus < 300)) {
                List shops = new ArrayList();
                // A missing shopList still posts 1001, with an empty list.
                if (base.has("shopList")) {
                    JSONArray shopArray = base.getJSONArray("shopList");
                    for (int i = 0, len = shopArray.length(); i < len; ++i) {
                        JSONObject shop = shopArray.getJSONObject(i);
                        List imageUrls = new ArrayList();
                        // A shop without imageUrlList gets an empty list, never null.
                        if (shop.has("imageUrlList")) {
                            JSONArray imageUrlArray = shop.getJSONArray("imageUrlList");
                            for (int j = 0, len2 = imageUrlArray.length(); j < len2; ++j) {
                                imageUrls.add(imageUrlArray.getString(j));
                            }
                        }
                        // Each field has a default, "0" for creditLevel and "" for the rest, so a
                        // sparse shop entry does not throw; a shopList or imageUrlList that is not
                        // an array does throw and leads to message 4.
                        shops.add(new ItemSummary(
                                        shop.has("logo") ? shop.getString("logo") : "",
                                        imageUrls,
                                        shop.has("creditLevel") ? shop.getString("creditLevel") : "0",
                                        shop.has("title") ? shop.getString("title") : "",
                                        shop.has("sellerId") ? shop.getString("sellerId") : "",
                                        shop.has("shopName") ? shop.getString("shopName") : "",
                                        shop.has("focusId") ? shop.getString("focusId") : ""));
                    }
                }
                
                handler.obtainMessage(1001, shops).sendToTarget();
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
