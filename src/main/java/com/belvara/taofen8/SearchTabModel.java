package com.belvara.taofen8;

/**
 * The model behind one search tab: groups of items, loaded, kept and refreshed for its page.
 */
public interface SearchTabModel {
	Object getGroup(int position);

	Object getChild(int groupPosition, int childPosition);

	/**
	 * Called when the tab is shown; history reloads its saved keywords here.
	 */
	void onShow();

	void setRefreshListener(Refreshable owner);

	void addItem(Object item);

	void save();

	void removeItem(int position);

	int getItemCount(int group);

	Object getSelected();

	int getGroupCount();

	void clear();

	/**
	 * A tab switch calls refresh only when this is true.
	 */
	boolean isReady();

	void refresh();

	void reset();
}
