/*
 * Requests the next member-list page when the grid's last item comes on screen, unless noMoreData
 * is set or a load is pending.
 */
package com.belvara.taofen8;

import android.widget.AbsListView;

import com.belvara.taofen8.api.MobileApi;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final ItemModuleView owner;

	LoadMoreScrollListener(ItemModuleView owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstPosition,
			int visibleCount, int totalCount) {
		// The last item is visible when firstPosition + visibleCount equals totalCount; for
		// example, 12 items with 8 shown from position 4 triggers a load. An empty grid
		// (totalCount 0) never triggers one.
		if (!owner.noMoreData
				&& firstPosition + visibleCount == totalCount
				&& totalCount != 0) {
			if (!owner.loadingMore) {
				owner.loadingMore = true;// 防止重复加载
				// The page is incremented before the request. A failed request steps it back.
				owner.page++;
				MobileApi.loadMemberList(owner.page, owner.moduleTitle,
						owner.handler);
			}
		}

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
