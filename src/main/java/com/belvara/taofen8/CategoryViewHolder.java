/*
 * Caches the title view of one category row so CategoryAdapter can rebind it without searching the
 * view tree again.
 */
package com.belvara.taofen8;

import android.widget.TextView;

final class CategoryViewHolder {

    final CategoryAdapter owner;

    TextView nameView;

    CategoryViewHolder(CategoryAdapter owner) {
        this.owner = owner;
    }
}
