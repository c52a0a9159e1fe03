package com.belvara.taofen8.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析版本检查结果
 * 
 * 处理结果回调的消息代码如下:
 * <p>
 * 401 -- 获取成功，消息对象为 update 标志（"yes" 表示有新版本）<br />
 * 4 -- JSON解析失败，或服务器返回非JSON格式的数据。<br />
 * 5 -- 其他错误(resultStatus不在100到299之间)
 */
public final class VersionCheckParser extends BaseResponseHandler {

    public VersionCheckParser(Handler handler) {
        super(handler);
    }

    /**
     * Returns true when the base handler already consumed the result or the text is not JSON, and
     * false after message 401 or 5.
     */
    @Override
    public final boolean onResult(int status, Object result) {
        if (super.onResult(status, result)) {
            return true;
        }

        try {
            JSONObject base = new JSONObject((String)result);
            int resultStatus = base.getInt("resultStatus");
            if ((resultStatus >= 100) && (resultStatus < 300)) {
                // A missing update key is sent as an empty string, never null.
                handler.obtainMessage(401, base.has("update") ? base.getString("update") : "").sendToTarget();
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
