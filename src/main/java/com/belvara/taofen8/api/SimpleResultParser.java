/*
 * Reports only whether the server accepted a request. After the base class's onResult returns
 * false, a resultStatus from 100 to 299 posts 701 with no object and any other value posts 5. A
 * reply that isn't JSON or lacks resultStatus posts 4 and returns true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单结果的解析器，只读取服务器返回的resultStatus。
 * <p>
 * 处理结果回调的消息代码如下:
 * <p>
 * 701 -- 处理成功<br />
 * 4 -- JSON解析失败，或服务器返回非JSON格式的数据。<br />
 * 5 -- 其他错误(resultStatus不在100到299之间)
 */
public final class SimpleResultParser extends BaseResponseHandler {

    public SimpleResultParser(Handler handler) {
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
            
            // For example, 299 posts 701, while 300 or 99 post 5.
            if ((resultStatus >= 100) && (resultStatus < 300)) {
                handler.obtainMessage(701, null).sendToTarget();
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
