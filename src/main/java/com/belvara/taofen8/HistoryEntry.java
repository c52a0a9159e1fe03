/*
 * One row of the history list is either a viewed item (type ITEM, item set, timeText null) or a
 * date header (type TIME, timeText set, item null). The constructor used fixes the type, and
 * HistoryAdapter uses that type as the row's view type.
 */
package com.belvara.taofen8;

import com.belvara.taofen8.api.HistoryItem;

final class HistoryEntry {

    final HistoryActivity activity;

    public static final int ITEM = 1;

    public static final int TIME = 0;

    public int type;

    public HistoryItem item;

    public String timeText;

    public HistoryEntry(HistoryActivity activity, HistoryItem item) {
        this.activity = activity;
        this.item = item;
        this.type = ITEM;
    }

    public HistoryEntry(HistoryActivity activity, String timeText) {
        this.activity = activity;
        this.timeText = timeText;
        this.type = TIME;
    }
}
