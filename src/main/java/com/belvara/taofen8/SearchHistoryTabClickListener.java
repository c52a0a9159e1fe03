/*
 * Switches the search screen to its history tab. It refreshes the tab's model when ready and its
 * page, hides the keyboard and highlights the tab button; a click while already on that tab does
 * nothing.
 */
package com.belvara.taofen8;

import android.view.View;

import com.belvara.taofen8_mofashijia.R;

final class SearchHistoryTabClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchHistoryTabClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String oldId = activity.tabHost.getCurrentTabTag();
        if (!oldId.equals(SearchTab.HISTORY.name())) {
            // The model is refreshed only once it reports ready.
            if (((SearchTabModel) activity.tabContents.get(SearchTab.HISTORY)).isReady()) {
                ((SearchTabModel) activity.tabContents.get(SearchTab.HISTORY)).refresh();
            }

            activity.hideSoftInput(v);
            activity.tabHost.setCurrentTabByTag(SearchTab.HISTORY.name());
            // The tab view must be a SearchTabPage, or the cast fails.
            activity.currentTabView = (SearchTabPage) activity.tabViews.get(SearchTab.HISTORY);
            activity.currentTabView.refresh();
            activity.highlightTabButton(R.id.searchtap_search_history);
        }
    }
}
