package com.belvara.taofen8;

/**
 * A page told by its model that the model's data changed.
 */
public interface Refreshable {
	/**
	 * Called by the model after its data changes, so the page can redraw from it.
	 */
	void onDataChanged();
}
