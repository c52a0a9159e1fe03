package com.belvara.taofen8.api;

import android.os.Handler;

/**
 * Base for response handlers: subclasses call onResult first and parse only when it returns false.
 */
public class BaseResponseHandler implements ResultCallback {
    protected Handler handler = null;

    public BaseResponseHandler(Handler handler) {
        this.handler = handler;
    }

    // A non-zero result code is forwarded to the handler as-is and marks the result as handled.
    @Override
    public boolean onResult(int resultCode, Object resultData) {
        // Zero means the transport succeeded and leaves resultData for the subclass to parse.
        if (resultCode == 0) {
            return false;
        }
        this.handler.obtainMessage(resultCode).sendToTarget();
        return true;
    }
}
