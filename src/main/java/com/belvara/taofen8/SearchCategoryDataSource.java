package com.belvara.taofen8;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belvara.taofen8.api.CategoryInfo;
import com.belvara.taofen8.api.MobileApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the category tab: groups are categories, children are their keywords.
 */
public final class SearchCategoryDataSource extends AbstractController {

	public SearchCategoryDataSource(Context context) {
		this.context = context;
		// A Handler binds to the looper of the thread that creates it, so this must be built on
		// the main thread, where the handler touches views.
		handler = new SearchCategoryHandler(this);
	}

	@Override
	public final Object getGroup(int groupPosition) {
		// Positions index the current list; the handler replaces the whole list on each load.
		return categories.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return categories.size();
	}

	@Override
	public final int getItemCount(int groupPosition) {
		return ((CategoryInfo) categories.get(groupPosition)).items.size();
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((CategoryInfo) categories.get(groupPosition)).items.get(childPosition);
	}

	/**
	 * context must be a SearchActivity: refresh casts it to reach the popup, and the handler does
	 * too.
	 */
	@Override
	public final void refresh() {
		((SearchActivity) context).popup.setVisibility(View.VISIBLE);
		// The result arrives on the handler created in the constructor.
		MobileApi.loadItemCategories(handler);
	}

	Context context;
	/**
	 * Empty until the first load arrives, so every count is 0 before then.
	 */
	List categories = new ArrayList();
	Handler handler;
}
