/*
 * Runnable whose only work is to request a new layout of the HorizontialListView, so a relayout
 * can be scheduled as a task.
 */
package com.belvara.taofen8;

final class HorizontalListRelayout implements Runnable {

    final HorizontialListView listView;

    HorizontalListRelayout(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }

}
