package com.belvara.taofen8;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belvara.taofen8.api.HomeViewData;

/**
 * Base of a shop home template view: builds its view from the data in the constructor, and
 * rebuilds it in place when new data arrives.
 */
public abstract class ShopHomeHolder {
	Activity activity;
	HomeViewData viewData;
	View contentView;

	public ShopHomeHolder(Activity activity, HomeViewData viewData) {
		this.activity = activity;
		this.viewData = viewData;
		// initView runs inside the base constructor, so a subclass's own fields are not yet
		// initialised when it first runs. It may rely only on activity and viewData.
		initView();
	}

	/**
	 * Inflates contentView and fills it from viewData.
	 */
	protected abstract void initView();

	public View getView() {
		return contentView;
	}

	/**
	 * The new view takes the old one's place in its parent.
	 */
	public void bindData(HomeViewData viewData) {
		View oldView = contentView;
		// The parent is read before initView replaces contentView. Afterwards the old view can no
		// longer be reached.
		ViewGroup parent = (ViewGroup) oldView.getParent();
		this.viewData = viewData;
		initView();
		// A view that has no parent is only rebuilt, not placed anywhere.
		if (parent != null) {
			// Reusing the old index keeps the new view in the same place among its siblings.
			int index = parent.indexOfChild(oldView);
			parent.removeView(oldView);
			parent.addView(contentView, index);
		}
	}
}
