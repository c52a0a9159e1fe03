/*
 * Caches a focus row's title, subtitle, button and four image views, so rebinding a recycled row
 * skips lookups. The byte constructor argument is ignored.
 */
package com.belvara.taofen8;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

// 关注列表项控件持有类
final class AddFocusViewHolder {
	TextView title;
	TextView subtitle;
	Button button;
	ImageView[] images;
	final AddFocusAdapter owner;
	
	private AddFocusViewHolder(final AddFocusAdapter owner) {
		this.owner = owner;
	}

	AddFocusViewHolder(final AddFocusAdapter owner, byte b) {
		this(owner);
	}
}
