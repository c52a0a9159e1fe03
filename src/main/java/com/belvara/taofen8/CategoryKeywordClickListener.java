package com.belvara.taofen8;

import android.view.View;
import android.widget.ExpandableListView;

import com.belvara.taofen8.api.CategoryKeyword;

/**
 * A keyword under a category searches for its title.
 */
final class CategoryKeywordClickListener implements ExpandableListView.OnChildClickListener
{

	CategoryKeywordClickListener(SearchCategoryView page)
	{
		this.page = page;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		CategoryKeyword item = (CategoryKeyword) page.controller.getChild(groupPosition, childPosition);
		page.keywordListener.onKeywordSelected(item.title);
		return true;
	}

	private final SearchCategoryView page;
}
