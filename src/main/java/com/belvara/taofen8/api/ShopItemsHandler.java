/*
 * Parses a shop-items JSON reply into a ShopItemsResult posted as message 301, the same code the
 * shop-detail parser uses but with a different payload type. Items from shopItemArray are
 * required, sub-categories are read leniently, and shopCid1 is read last. The result-code check,
 * the 100–299 status check and the catch that posts 4 match the other parsers.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopItemsHandler extends BaseResponseHandler {
    public ShopItemsHandler(Handler handler) {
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
            List items = new ArrayList();
            JSONArray jsonArray = jsonObject.getJSONArray("shopItemArray");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // Field rules match the shop-detail items: seven required strings and five
                // optional ones that default to empty.
                items.add(new CategoryItem(json.getString("price"), json.has("oldPrice") ? json.getString("oldPrice") : "", json.getString("title"), json.getString("itemId"), json.getString("fanli"), json.getString("tk_rate"), json.getString("imageUrl"), json.getString("sellerCids"), json.has("isTaoke") ? json.getString("isTaoke") : "", json.has("isTmall") ? json.getString("isTmall") : "", json.has("tfRate") ? json.getString("tfRate") : "", json.has("tmRate") ? json.getString("tmRate") : ""));
            }
            List subCategories = new ArrayList();
            // Any failure here is swallowed. No subCategoryArray gives an empty list, and a bad
            // entry keeps the sub-categories read before it.
            try {
                JSONArray subCategoryArray = jsonObject.getJSONArray("subCategoryArray");
                int subCategoryCount = subCategoryArray.length();
                for (int i = 0; i < subCategoryCount; i++) {
                    JSONObject subCategory = subCategoryArray.getJSONObject(i);
                    subCategories.add(new SubCategory(subCategory.getString("title"), subCategory.getString("cid")));
                }
            } catch (Exception e) {
            }
            // shopCid1 is required, so if it is missing the parsed lists are dropped and 4 is
            // posted instead of 301.
            this.handler.obtainMessage(301, new ShopItemsResult(jsonObject.getString("shopCid1"), items, subCategories)).sendToTarget();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
