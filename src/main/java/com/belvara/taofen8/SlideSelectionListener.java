/*
 * On any item click, ends the slide activity with RESULT_OK. The clicked position goes into the
 * selection extra only when the activity's gallery is non-null, and otherwise an intent with no
 * extras is returned.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 全屏浏览点击事件监听器
final class SlideSelectionListener implements AdapterView.OnItemClickListener {
	SlideSelectionListener(final SlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int position, long id) {
		Intent intent = new Intent();

		if (activity.gallery != null) {
			intent.putExtra("selection", position);
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	final SlideActivity activity;
}
