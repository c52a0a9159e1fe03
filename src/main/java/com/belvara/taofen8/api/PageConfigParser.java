/*
 * Reads the page-configuration reply into a PageConfig and posts it as 101. After the base class's
 * onResult returns false, a resultStatus from 100 to 299 builds a PageDetail per pageDetails
 * entry. It then posts 101 with changeKey and startPage, followed by 501 or 502 carrying updateUrl
 * for status 201 or 202. Other statuses post 5, and a JSONException posts 4 and returns true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面配置信息的解析器。
 * <p>
 * 处理结果回调的消息代码如下:
 * <p>
 * 101 -- 处理成功<br />
 * 4 -- JSON解析失败，或服务器返回非JSON格式的数据。<br />
 * 5 -- 其他错误(resultStatus不在100到299之间)<br />
 * 处理结果回调的消息内容: {@link PageConfig}
 */
public final class PageConfigParser extends BaseResponseHandler {
    
    public PageConfigParser(Handler handler) {
        super(handler);
    }
    
    @Override
    public final boolean onResult(int action, Object result) {
        if (super.onResult(action, result)) {
            return true;
        }
        
        try {
            JSONObject base = new JSONObject((String)result);
            int resultStatus = base.getInt("resultStatus");
            
            if ((resultStatus >= 100) && (resultStatus < 300)) {
                // 有正常的返回值。
                List pages = new ArrayList();
                if (base.has("pageDetails")) {
                    // 解析所有页面配置。
                    JSONArray pageArray = base.getJSONArray("pageDetails");
                    for (int i = 0, len = pageArray.length(); i < len; ++i) {
                        JSONObject page = pageArray.getJSONObject(i);
                        // All five page fields are required; one missing in any entry throws, and
                        // then only message 4 goes out.
                        pages.add(new PageDetail(page.getInt("id"), page.getString("dataType"), 
                                page.getString("pageArgument"), page.getString("controllerName"),
                                page.getBoolean("defaultPage")));
                    }
                }
                // changeKey and startPage are required even when pageDetails is absent, in which
                // case the page list is empty.
                handler.obtainMessage(101, new PageConfig(
                        base.getString("changeKey"), base.getInt("startPage"), pages)).sendToTarget();
                
                // For example, status 202 yields 101 then 502, while 200 yields only 101.
                if (resultStatus == 201) {
                    handler.obtainMessage(501, base.getString("updateUrl")).sendToTarget();
                }
                if (resultStatus == 202) {
                    handler.obtainMessage(502, base.getString("updateUrl")).sendToTarget();
                }
                return false;
            }

            // 服务器返回了错误码。
            handler.obtainMessage(5).sendToTarget();
            return false;
        } catch (JSONException e) {
            // 解析失败。
            e.printStackTrace();
            handler.obtainMessage(4).sendToTarget();
            return true;
        }
    }
}
