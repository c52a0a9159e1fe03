/*
 * Holds the four views of one member grid cell so that a recycled cell can be rebound without
 * lookups. The byte argument is ignored; it only selects the constructor that is not private.
 */
package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberGridViewHolder {
    private MemberGridViewHolder(MemberGridAdapter memberadapter) {
    	this.adapter = memberadapter;
    }

    MemberGridViewHolder(MemberGridAdapter memberadapter, byte unused) {
    	this(memberadapter);
    }

    final MemberGridAdapter adapter;
    ImageView photo;
    TextView price;
    TextView oldPrice;
    TextView rebate;
}
