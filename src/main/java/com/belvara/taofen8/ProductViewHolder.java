/*
 * Holds the four views of one product grid cell so that a recycled cell is rebound without
 * lookups. The byte argument is ignored; it only selects the constructor that is not private.
 */
package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
    private ProductViewHolder(ProductGridAdapter productgridadapter) {
		this.adapter = productgridadapter;
	}

    ProductViewHolder(ProductGridAdapter productgridadapter, byte unused) {
		this(productgridadapter);
	}

	final ProductGridAdapter adapter;
    ImageView photo;
    TextView price;
    TextView oldPrice;
    TextView rebate;
}
