/*
 * Builds an ItemDetail from the item JSON and posts it to the handler as message 701. For an item
 * marked isTaoke "yes" it then starts a conversion query, whose ConvertListener later posts
 * message 1000000 to the same handler. The item and its image list are required, so a missing key
 * posts message 4 and returns true. Location, sales, seller and delivery data, props and the
 * top-level rate and url fields are optional and fall back to defaults. A resultStatus outside 100
 * to 299 posts message 5.
 */
package com.belvara.taofen8.api;

import android.os.Handler;
import android.text.TextUtils;

import com.belvara.taofen8.MyApp;
import com.taobao.top.android.TopAndroidClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemDetailParser extends BaseResponseHandler {
    public ItemDetailParser(Handler mainHanlder) {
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
                // tf8_item, item_get_response and item are each read as a string and parsed again
                // as JSON.
                JSONObject item_get_response_tmp = new JSONObject(resp.getString("tf8_item"));
                JSONObject item_tmp = new JSONObject(item_get_response_tmp.getString("item_get_response"));
                JSONObject item = new JSONObject(item_tmp.getString("item"));
                JSONObject item_imgs = item.getJSONObject("item_imgs");
                JSONArray item_img = item_imgs.getJSONArray("item_img");
                List<ItemImage> images = new ArrayList<ItemImage>();
                // Images keep the order of item_img; each needs an id, position and url, or the
                // whole item fails.
                for (int i = 0, size = item_img.length(); i < size; i++) {
                    JSONObject img_data = item_img.getJSONObject(i);
                    images.add(new ItemImage(img_data.getInt("id"), img_data.getInt("position"), img_data.getString("url")));
                }
                String city = "", state = "";
                try {
                    JSONObject location = item.getJSONObject("location");
                    city = location.getString("city");
                    state = location.getString("state");
                } catch (Exception e) {
                    // location is optional
                }
                String totalSoldQuantity = "0", destination = "全国", deliveryFeeType = "", creditLevel = "0", userType = "";
                // Fields read before a failure keep their values. For example, a missing user
                // object leaves totalSoldQuantity set but userType and creditLevel at their
                // defaults.
                try {
                    JSONObject item_get_response_tmp_data = new JSONObject(resp.getString("tf8_data"));
                    JSONObject data = item_get_response_tmp_data.getJSONObject("data");
                    totalSoldQuantity = data.getString("totalSoldQuantity");
                    JSONObject user = data.getJSONObject("user");
                    userType = user.getString("type");
                    JSONObject sellerCredit = user.getJSONObject("seller_credit");
                    creditLevel = sellerCredit.getString("level");
                    JSONObject delivery = data.getJSONObject("delivery");
                    // The destination default is replaced only when deliveryFeeType is "1". The
                    // local deliveryFeeType ends up holding the delivery title, not the type.
                    if (delivery.getString("deliveryFeeType").equals("1")) destination = delivery.getString("destination");
                    deliveryFeeType = delivery.getString("title");
                } catch (Exception e) {
                    // extra item data is optional, defaults are kept
                }
                // props_name is "pid:vid:name:value" pairs joined by ";"; the values of a name
                // given more than once are joined by "，".
                HashMap<String, String> props = new HashMap<String, String>();
                // Example: "1:2:Color:Red;1:3:Color:Blue;4:5:Size" maps Color to "Red，Blue" and
                // skips the last entry, which has fewer than four parts. A missing props_name
                // gives a single empty entry, which is skipped too. The limit of 4 keeps any
                // colons inside a value.
                for (String prop : item.optString("props_name").split(";")) {
                    String[] parts = prop.split(":", 4);
                    if (parts.length == 4) props.put(parts[2], props.containsKey(parts[2]) ? props.get(parts[2]) + "，" + parts[3] : parts[3]);
                }
                // These fields come from the top-level response, and price, express_fee, nick and
                // title come from the item; each missing one keeps its default.
                String itemId = "", isTaoke = "", tfRate = "0", tmRate = "0", buyUrl = "", tkRate = "0", promPrice = "";
                if (resp.has("itemId")) itemId = resp.getString("itemId");
                if (resp.has("isTaoke")) isTaoke = resp.getString("isTaoke");
                String isTmall = "";
                if (resp.has("isTmall")) isTmall = resp.getString("isTmall");
                if (resp.has("tfRate")) tfRate = resp.getString("tfRate");
                if (resp.has("tmRate")) tmRate = resp.getString("tmRate");
                String price = "", fanli = "0", expressFee = "";
                if (item.has("price")) price = item.getString("price");
                if (resp.has("fanli")) fanli = resp.getString("fanli");
                if (item.has("express_fee")) expressFee = item.getString("express_fee");
                String nick = "", title = "";
                if (item.has("nick")) nick = item.getString("nick");
                if (item.has("title")) title = item.getString("title");
                if (resp.has("buyUrl")) buyUrl = resp.getString("buyUrl");
                if (resp.has("tkRate")) tkRate = resp.getString("tkRate");
                if (resp.has("promPrice")) promPrice = resp.getString("promPrice");
                // isTaoke counts as yes regardless of case, so "YES" also matches; the same test
                // below decides whether the query starts.
                boolean isTaokeBool = !TextUtils.isEmpty(isTaoke) && isTaoke.equalsIgnoreCase("yes");
                ItemDetail detail = new ItemDetail(itemId, isTaoke, isTmall, tfRate, tmRate, price, fanli, expressFee,
                        totalSoldQuantity, userType, city, state, nick, creditLevel, title, buyUrl, tkRate, promPrice, destination, deliveryFeeType, props, images, isTaokeBool);
                // The detail is posted before the query starts, so message 701 reaches the handler
                // ahead of the query's message 1000000.
                this.handler.obtainMessage(701, detail).sendToTarget();
                if (!TextUtils.isEmpty(isTaoke) && isTaoke.equalsIgnoreCase("yes")) {
                    TopAndroidClient topClient = TopAndroidClient.getAndroidClientByAppKey(MyApp.getAppKey());
                    // The query names the single item id and the app's outer code, and its answer
                    // goes to ConvertListener with this parser as parent.
                    topClient.tql("select click_url,num_iid,commission_rate from taobao.taobaoke.widget.items.convert where num_iids = " + itemId + " and outer_code = " + MyApp.getOuterCode(), null, new ConvertListener(ItemDetailParser.this, itemId), false);
                }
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
