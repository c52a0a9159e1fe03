/*
 * Handles replies for the item description screen. Every message first hides the loading view;
 * code 5 shows a short error toast, code 701 renders the message's HTML string in the web view,
 * and other codes only hide the loading view.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ItemDesHandler extends Handler
{
    final ItemDesActivity activity;

    ItemDesHandler(ItemDesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (activity.loadingView.getVisibility() == View.VISIBLE)
            activity.loadingView.setVisibility(View.GONE);
        switch (msg.what)
        {
        case 5:
            Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
            break;
        case 701:
            // The HTML is loaded with empty base and history URLs, so relative links in the
            // content have no base to resolve against.
            this.activity.webView.loadDataWithBaseURL("", (String) msg.obj, "text/html", "UTF-8", "");
        }
    }
}
