package com.belvara.taofen8;

import android.view.View;

import com.belvara.taofen8_mofashijia.R;

/**
 * Switches to the store tab, loading its content first when it is ready.
 */
final class SearchStoreClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchStoreClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Tab tags are SearchTab names.
        final String oldId = activity.tabHost.getCurrentTabTag();
        // Does nothing if this is already the current tab.
        if (!oldId.equals(SearchTab.STORE.name())) {
            // The model reloads before its page refreshes below.
            if (((SearchTabModel) activity.tabContents.get(SearchTab.STORE)).isReady()) {
                ((SearchTabModel) activity.tabContents.get(SearchTab.STORE)).refresh();
            }

            activity.hideSoftInput(v);
            activity.tabHost.setCurrentTabByTag(SearchTab.STORE.name());
            // currentTabView must point at the new page before refresh and later page calls.
            activity.currentTabView = (SearchTabPage) activity.tabViews.get(SearchTab.STORE);
            // The page refreshes on every switch, even when the model did not reload.
            activity.currentTabView.refresh();
            activity.highlightTabButton(R.id.searchtap_search_store);
        }
    }
}
