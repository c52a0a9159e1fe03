/*
 * Opens CategoryActivity from the single-category list's more icon, passing the owning presenter's
 * seller nick and the captured category group's cid as extras.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

final class SingleCategoryMoreListener implements View.OnClickListener {
    final SingleCategoryAdapter adapter;
    final com.belvara.taofen8.api.CategoryGroup category;

    SingleCategoryMoreListener(SingleCategoryAdapter singleCategoryAdapter, com.belvara.taofen8.api.CategoryGroup category) {
        this.adapter = singleCategoryAdapter;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        Intent categoryIntent = new Intent(adapter.owner.activity, CategoryActivity.class);
        // sellerNick is read at click time from the presenter, where bindShop stored it.
        categoryIntent.putExtra("sellerNick", adapter.owner.sellerNick);
        categoryIntent.putExtra("shopCid1", category.cid);
        adapter.owner.activity.startActivity(categoryIntent);
    }

}
