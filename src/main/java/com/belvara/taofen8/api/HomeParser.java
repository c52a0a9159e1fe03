/*
 * Turns the home page JSON into a HomeData and posts it to the handler as message 701. When the
 * base handler's check on status and data returns true, nothing is parsed and true is returned.
 * The banner list and the category floors are both required, so any missing key or field aborts
 * the whole parse, posts message 4 and returns true. A resultStatus outside 100 to 299 posts
 * message 5 and returns false.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeParser extends BaseResponseHandler {
    public HomeParser(Handler mainHanlder) {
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
            // Any status from 100 through 299 counts as success, so 200 and 201 both parse.
            if (resultStatus >= 100 && resultStatus < 300) {
                List<HomeBanner> banners = new ArrayList<HomeBanner>();
                JSONArray banner_list = resp.getJSONArray("bannerList");
                for (int i = 0, size = banner_list.length(); i < size; i++) {
                    JSONObject banner_data = banner_list.getJSONObject(i);
                    // Banners keep the order of bannerList, and each needs all six fields.
                    banners.add(new HomeBanner(banner_data.getInt("id"),
                            banner_data.getString("pageArgument"),
                            banner_data.getString("imageUrl"),
                            banner_data.getInt("floorid"),
                            banner_data.getString("shopNick"),
                            banner_data.getString("imageIndex")));

                }
                List<KingShopFloor> floors = new ArrayList<KingShopFloor>();
                JSONArray floor_list = resp.getJSONArray("categoryList");
                // Each floor's kingShopList becomes its own BannerItem list, read with the same
                // six fields as the banners. A floor with an empty list still becomes a floor,
                // with no shops.
                for (int i = 0, floorCount = floor_list.length(); i < floorCount; i++) {
                    JSONObject floor_data = floor_list.getJSONObject(i);
                    JSONArray king_shops = floor_data.getJSONArray("kingShopList");
                    int size = king_shops.length();
                    List<BannerItem> ks = new ArrayList<BannerItem>();
                    for (int j = 0; j < size; j++) {
                        JSONObject ks_data = king_shops.getJSONObject(j);
                        ks.add(new BannerItem(ks_data.getInt("id"),
                                ks_data.getString("pageArgument"),
                                ks_data.getString("imageUrl"),
                                ks_data.getInt("floorid"),
                                ks_data.getString("shopNick"),
                                ks_data.getString("imageIndex")));
                    }
                    floors.add(new KingShopFloor(floor_data.getInt("id"),
                            floor_data.getString("title"), floor_data.getString("floorText"), ks));
                }
                // Returns false after posting, the same value as for an out-of-range status; only
                // a parse failure returns true.
                this.handler.obtainMessage(701, new HomeData(banners, floors)).sendToTarget();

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
