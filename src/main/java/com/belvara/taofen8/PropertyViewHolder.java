/*
 * Holds the name and value text views of one property row for reuse by PropertyListAdapter.
 */
package com.belvara.taofen8;

import android.widget.TextView;

final class PropertyViewHolder {

    final PropertyListAdapter adapter;

    TextView itemView;
    TextView contentView;

    PropertyViewHolder(PropertyListAdapter adapter) {
        this.adapter = adapter;
    }
}
