package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views in the row's tag so recycled rows skip findViewById.
 */
final class CategoryGroupViewHolder {
    final CategoryGroupAdapter adapter;
    ImageView moreIcon;
    MyImageView item1;
    MyImageView item2;
    MyImageView item3;
    MyImageView item4;
    MyImageView item5;
    MyImageView item6;
    TextView title;

    private CategoryGroupViewHolder(CategoryGroupAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is unused; it only forwards to the private constructor.
     */
    CategoryGroupViewHolder(CategoryGroupAdapter categoryGroupAdapter, byte b) {
        this(categoryGroupAdapter);
    }

}
