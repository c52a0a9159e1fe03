/*
 * Opens ItemDetailActivity for a tapped history item, passing its itemId as the "itemId" extra.
 * The position indexes activity.entries, the same list the adapter shows. Date headers are skipped
 * here, and the adapter also disables them.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryEntry entry = (HistoryEntry)activity.entries.get(position);
        if (entry.type == HistoryEntry.ITEM) {
            Intent intent = new Intent(activity, ItemDetailActivity.class);
            intent.putExtra("itemId", entry.item.itemId);
            activity.startActivity(intent);
        }
    }
}
