/*
 * Reads a rebate-record reply into a FanliShare and posts it to the handler. After the base
 * class's onResult returns false, the reply string is parsed as JSON. A resultStatus from 100 to
 * 299 builds one FanliItem per fanliList entry, wraps them with the optional share fields and
 * posts 1101, followed by 501 or 502 for status 201 or 202. Other statuses post 5, and a
 * JSONException posts 4 and returns true instead of false.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返利记录列表的解析器。
 * <p>
 * 处理结果回调的消息代码如下:
 * <p>
 * 1101 -- 处理成功<br />
 * 4 -- JSON解析失败，或服务器返回非JSON格式的数据。<br />
 * 5 -- 其他错误(resultStatus不在100到299之间)
 */
public final class FanliListParser extends BaseResponseHandler {

    public FanliListParser(Handler handler) {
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
                List orders = new ArrayList();
                // Without fanliList the share still goes out, with an empty list.
                if (base.has("fanliList")) {
                    JSONArray fanliArray = base.getJSONArray("fanliList");
                    for (int i = 0, len = fanliArray.length(); i < len; ++i) {
                        JSONObject order = fanliArray.getJSONObject(i);
                        // price, title, fanli, imageUrl and fanliDate are required, and one
                        // missing in any entry throws, so only message 4 is posted; itemId alone
                        // may be absent and then becomes null.
                        orders.add(new FanliItem(order.getString("price"), order
                                .getString("title"), order.getString("fanli"),
                                order.getString("imageUrl"), order.getString("fanliDate"),
                                order.has("itemId") ? order.getString("itemId") : null));
                    }
                }

                handler.obtainMessage(
                        1101,
                        new FanliShare(orders, base.has("shareUrl") ? base.getString("shareUrl")
                                : null, base.has("shareTitle") ? base.getString("shareTitle")
                                : null, base.has("shareRule") ? base.getString("shareRule") : null))
                        .sendToTarget();
                // The extra message follows 1101 and carries updateUrl; for example, status 201
                // posts 1101 then 501.
                if (resultStatus == 201) {
                    handler.obtainMessage(501, base.getString("updateUrl"))
                            .sendToTarget();
                }
                if (resultStatus == 202) {
                    handler.obtainMessage(502, base.getString("updateUrl"))
                            .sendToTarget();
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
