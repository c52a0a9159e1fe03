/*
 * Turns paged history replies into list rows on the UI thread, inserting a date header whenever an
 * item's viewDate differs from that of the entry before it. The adapter and its entries list are
 * created with the first non-empty page and appended to afterwards. The activity's page, loadedAll
 * and loading fields then steer the next request.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8.api.HistoryItem;

import java.util.ArrayList;
import java.util.List;

final class HistoryHandler extends Handler {

    final HistoryActivity activity;

    HistoryHandler(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }

        switch (msg.what) {
            case 201:
                // 加载浏览记录成功
                List orders = (List)msg.obj;
                if (orders.size() > 0) {
                    if (activity.entries == null) {
                        activity.entries = new ArrayList<HistoryEntry>();
                        activity.adapter = new HistoryAdapter(activity, activity, activity.entries);
                        activity.listView.setAdapter(activity.adapter);
                    }

                    for (Object order : orders) {
                        HistoryItem item = (HistoryItem)order;
                        // The last entry is always an item, because every header is added together
                        // with the item after it, so item is never null here. For example, dates
                        // A, A, B give header A, item, item, header B, item. The check also spans
                        // pages, so a page that continues the same day adds no new header.
                        if (activity.entries.size() > 0 && ((HistoryEntry)activity.entries.get(activity.entries.size() - 1)).item.viewDate.equals(item.viewDate)) {
                            activity.entries.add(new HistoryEntry(activity, item));
                        }
                        else {
                            activity.entries.add(new HistoryEntry(activity, item.viewDate));
                            activity.entries.add(new HistoryEntry(activity, item));
                        }
                    }

                    activity.page = activity.page + 1;
                    activity.adapter.notifyDataSetChanged();
                }
                else {
                    // An empty reply shows the empty view only if nothing was ever loaded; an
                    // empty later page keeps the rows already shown.
                    if (activity.entries == null) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }

                // Pages hold ten rows, so any shorter page, including an empty one, ends paging.
                if (orders.size() < 10) {
                    activity.loadedAll = true;
                }

                activity.loading = false;

                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // a failed page leaves the next scroll free to ask again
                activity.loading = false;

                break;
            case 5:
                activity.loading = false;
                Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();

                break;
        }
    }
}
