/*
 * Relays adapter change notifications to HorizontialListView. A change runs handleDataChanged
 * while holding the list view's lock, and an invalidation resets the view instead. Either one then
 * redraws the view and requests a new layout.
 */
package com.belvara.taofen8;

import android.database.DataSetObserver;

final class HorizontalListObserver extends DataSetObserver {

    final HorizontialListView listView;

    HorizontalListObserver(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.handleDataChanged();
        }

        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

}
