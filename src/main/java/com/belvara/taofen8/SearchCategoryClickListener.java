package com.belvara.taofen8;

import android.view.View;

import com.belvara.taofen8_mofashijia.R;

/**
 * Switches to the category tab, loading its content first when it is ready.
 */
final class SearchCategoryClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchCategoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Tab tags are SearchTab names.
        final String oldId = activity.tabHost.getCurrentTabTag();
        // Does nothing if this is already the current tab.
        if (!oldId.equals(SearchTab.CATEGORY.name())) {
            // The model reloads before its page refreshes below.
            if (((SearchTabModel) activity.tabContents.get(SearchTab.CATEGORY)).isReady()) {
                ((SearchTabModel) activity.tabContents.get(SearchTab.CATEGORY)).refresh();
            }

            // The keyboard is hidden before the switch, while v is still on screen.
            activity.hideSoftInput(v);
            activity.tabHost.setCurrentTabByTag(SearchTab.CATEGORY.name());
            // currentTabView must point at the new page before refresh and later page calls.
            activity.currentTabView = (SearchTabPage) activity.tabViews.get(SearchTab.CATEGORY);
            // The page refreshes on every switch, even when the model did not reload.
            activity.currentTabView.refresh();
            activity.highlightTabButton(R.id.searchtap_search_category);
        }
    }
}
