/*
 * Asks MobileApi for the next member page when the grid reaches its end, unless the activity is
 * marked loaded or a request is already pending.
 */
package com.belvara.taofen8;

import android.widget.AbsListView;

import com.belvara.taofen8.api.MobileApi;

final class MemberScrollListener implements AbsListView.OnScrollListener {
	MemberScrollListener(MemberMessageHandler messageHandler) {
		this.handler = messageHandler;
	}

	// Loads the next page once the last item becomes visible
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 12 items and items 10 and 11 in view, 10 + 2 == 12 triggers a load. An empty grid
		// never triggers one.
		if (!this.handler.activity.loaded && (firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount != 0) && (!this.handler.activity.loading)) {
			// Set before the request so that scroll events in the meantime do not send a
			// duplicate; the handler clears it.
			this.handler.activity.loading = true;
			MobileApi.loadMemberList(this.handler.activity.page, "", this.handler.activity.handler);
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	final MemberMessageHandler handler;
}
