/*
 * Receives the paged lottery records loaded for MyLotteryActivity on the UI thread and appends
 * them to the shared list and adapter. It also tracks the page counter and the end-of-data flag
 * that the activity reads before asking for more.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8.api.ErnieRecord;

import java.util.ArrayList;
import java.util.List;

final class LotteryHandler extends Handler {

    final MyLotteryActivity activity;

    LotteryHandler(MyLotteryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.popup.getVisibility() == View.VISIBLE) {
            activity.popup.setVisibility(View.GONE);
        }
        // Cleared on every result, a failure too, so the next page can be requested.
        activity.loading = false;

        switch (msg.what) {
            // Message 5 only shows a service-error toast; the list stays as it is.
            case 5:
                Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
                break;
            case 1101:
                final List list = (List) msg.obj;
                if (list.size() > 0) {
                    //判空
                    if (activity.items == null) {
                        // The list and adapter are created on the first non-empty page only; later
                        // pages reuse them.
                        activity.items = new ArrayList();
                        activity.adapter = new LotteryListAdapter(activity, activity, activity.items);
                        activity.listView.setAdapter(activity.adapter);
                    }

                    for (ErnieRecord record : (List<ErnieRecord>) list) {
                        activity.items.add(record);
                    }

                    // The page advances only when rows arrived, so an empty reply asks for the
                    // same page next time.
                    activity.page++;
                    activity.adapter.notifyDataSetChanged();
                } else if (activity.items == null) {
                    //首次加载,则显示异常
                    activity.emptyView.setVisibility(View.VISIBLE);
                }

                // A page of fewer than 10 rows is taken as the last. For example, 7 rows sets
                // noMore, while exactly 10 leaves it false and one more request follows, which may
                // come back empty.
                if (list.size() < 10) {
                    activity.noMore = true;
                }
                break;
        }
    }

}
