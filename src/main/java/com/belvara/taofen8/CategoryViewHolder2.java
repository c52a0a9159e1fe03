package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views in the row's tag so recycled rows skip findViewById.
 */
final class CategoryViewHolder2 {
    final CategoryGroupAdapter adapter;
    ImageView moreIcon;
    MyImageView item1;
    MyImageView item2;
    MyImageView item3;
    MyImageView item4;
    MyImageView item5;
    MyImageView item6;
    TextView title;

    private CategoryViewHolder2(CategoryGroupAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is unused; it only forwards to the private constructor.
     */
    CategoryViewHolder2(CategoryGroupAdapter categoryGroupAdapter, byte b) {
        this(categoryGroupAdapter);
    }

}
