package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * Applies the loaded category list to the model and tells its owner.
 */
final class SearchCategoryHandler extends Handler {

	SearchCategoryHandler(SearchCategoryDataSource model) {
		this.model = model;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The popup is hidden for every message.
		if (((SearchActivity) model.context).popup.getVisibility() == View.VISIBLE)
			((SearchActivity) model.context).popup.setVisibility(View.GONE);
		// 701 carries the category List in obj; 5 is a failed request; any other code only hides
		// the popup.
		switch (msg.what) {
		case 701:
			// The new list replaces the old one; nothing is merged.
			model.categories = (List) msg.obj;
			model.notifyOwner();
			// Loaded once; a failed load is tried again the next time the tab is chosen.
			model.enabled = false;
			break;

		case 5:
			// On failure the model keeps its previous categories.
			Toast.makeText(model.context, "\u670D\u52A1\u5F02\u5E38\uFF01", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	final SearchCategoryDataSource model;
}
