/*
 * Parses a shop-detail JSON reply into a ShopDetailData posted as message 301. It holds a
 * ShopOutline from the shopOutline object plus one CategoryGroup per shopCategoryList entry, and
 * each group carries its own CategoryItem list. The base class's result-code check and the 100–299
 * status gate run first, and any missing required field sends the reply to the catch, which posts
 * message 4.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopDetailHandler extends BaseResponseHandler {
    public ShopDetailHandler(Handler handler) {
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
            JSONObject obj = jsonObject.getJSONObject("shopOutline");
            // All seven outline fields are required strings.
            ShopOutline shopOutline = new ShopOutline(obj.getString("sellerNick"), obj.getString("creditLevel"), obj.getString("babyCount"), obj.getString("goodRate"), obj.getString("collection"), obj.getString("shopNick"), obj.getString("shopLogo"));
            List groups = new ArrayList();
            JSONArray array = jsonObject.getJSONArray("shopCategoryList");
            int groupCount = array.length();
            for (int i = 0; i < groupCount; i++) {
                // A fresh item list for each group keeps the groups' items separate.
                List items = new ArrayList();
                JSONObject group = array.getJSONObject(i);
                JSONArray jsonArray = group.getJSONArray("shopItemArray");
                int itemCount = jsonArray.length();
                for (int j = 0; j < itemCount; j++) {
                    JSONObject json = jsonArray.getJSONObject(j);
                    // Seven item fields are required; oldPrice, isTaoke, isTmall, tfRate and
                    // tmRate fall back to empty strings.
                    items.add(new CategoryItem(json.getString("price"), json.has("oldPrice") ? json.getString("oldPrice") : "", json.getString("title"), json.getString("itemId"), json.getString("fanli"), json.getString("tk_rate"), json.getString("imageUrl"), json.getString("sellerCids"), json.has("isTaoke") ? json.getString("isTaoke") : "", json.has("isTmall") ? json.getString("isTmall") : "", json.has("tfRate") ? json.getString("tfRate") : "", json.has("tmRate") ? json.getString("tmRate") : ""));
                }
                // A group's own fields are read only after its items, so a group missing title
                // fails after its items were parsed and still ends in message 4.
                groups.add(new CategoryGroup(group.getString("title"), group.getString("parShopCid1"), group.getString("shopCid1"), group.getString("isMore"), items));
            }
            this.handler.obtainMessage(301, new ShopDetailData(shopOutline, groups)).sendToTarget();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
