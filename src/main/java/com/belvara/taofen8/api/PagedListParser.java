/*
 * Parses one page of a goods list into a GoodsList and posts it to the handler as message 201. The
 * page number, page size, total page count and every item field are required, so a missing one
 * posts message 4 and returns true. Pages other than the first carry a null banner list, which the
 * receiver has to allow for. A resultStatus outside 100 to 299 posts message 5 and returns false.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PagedListParser extends BaseResponseHandler {
    public PagedListParser(Handler mainHanlder) {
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
                // pageNo is compared as text, so only the exact string "1" loads banners; a value
                // such as "01" would not.
                String pageNo = resp.getString("pageNo");
                List<Banner> banners = null;
                // banners are only sent with the first page
                if (pageNo.equals("1")) {
                    banners = new ArrayList<Banner>();
                    JSONArray banner_list = resp.getJSONArray("bannerList");
                    for (int i = 0, size = banner_list.length(); i < size; i++) {
                        JSONObject banner_data = banner_list.getJSONObject(i);
                        // wTitle is optional and becomes an empty string when absent, while the
                        // other seven banner fields are required.
                        banners.add(new Banner(banner_data.getInt("id"),
                                banner_data.getString("type"),
                                banner_data.getString("pageArgument"),
                                banner_data.getString("itemId"),
                                banner_data.getString("imageUrl"),
                                banner_data.getString("cooperation"),
                                banner_data.getString("screenIndex"),
                                (banner_data.has("wTitle"))?banner_data.getString("wTitle"):""));
                    }
                }
                List<GoodsItem> items = new ArrayList<GoodsItem>();
                JSONArray item_list = resp.getJSONArray("itemList");
                for (int i = 0, size = item_list.length(); i < size; i++) {
                    JSONObject item_data = item_list.getJSONObject(i);
                    // Each of the ten item fields is required, and items keep the order of
                    // itemList.
                    items.add(new GoodsItem(item_data.getString("clickUrl"),
                            item_data.getString("price"),
                            item_data.getString("title"),
                            item_data.getString("itemId"),
                            item_data.getString("fanli"),
                            item_data.getString("tk_rate"),
                            item_data.getString("imageUrl"),
                            item_data.getString("creditLevel"),
                            item_data.getString("sold"),
                            item_data.getString("oldPrice")
                    ));
                }
                // pageSize and totalPage are read as ints, while pageNo stays the string read
                // above.
                this.handler.obtainMessage(201, new GoodsList(pageNo,
                        resp.getInt("pageSize"), resp.getInt("totalPage"),
                        banners, items)).sendToTarget();
                // Returns false after posting, as for an out-of-range status.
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
