/*
 * Reads a user-info reply into a LoginResult and posts it as 1401 once the base class's onResult
 * returns false and resultStatus lies from 100 to 299; other statuses post 5, and a JSONException
 * posts 4 and returns true.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析用户信息
 * 
 * 处理结果回调的消息代码如下:
 * <p>
 * 1401 -- 获取成功<br />
 * 4 -- JSON解析失败，或服务器返回非JSON格式的数据。<br />
 * 5 -- 其他错误(resultStatus不在100到299之间)
 */
public final class UserInfoParser extends BaseResponseHandler {

    public UserInfoParser(Handler handler) {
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
                // level, nick, userId and outerCode are all required; if any is missing, no 1401
                // is sent, only 4.
                handler.obtainMessage(1401, new LoginResult(
                        base.getInt("level"), base.getString("nick"), 
                        base.getString("userId"), base.getString("outerCode"))).sendToTarget();
                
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
