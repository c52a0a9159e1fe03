/*
 * Opens CategoryActivity for one category group when its "more" control is clicked, passing the
 * presenter's seller nick and the group's cid as extras.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

final class CategoryMoreClickListener implements View.OnClickListener {
    final CategoryGroupAdapter adapter;

    CategoryMoreClickListener(CategoryGroupAdapter categoryGroupAdapter) {
        this.adapter = categoryGroupAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view's tag must be an Integer holding the group's index in the adapter's
        // items list; any other tag type throws ClassCastException.
        com.belvara.taofen8.api.CategoryGroup shopCategory = (com.belvara.taofen8.api.CategoryGroup) adapter.items.get(((Integer) view.getTag()).intValue());
        Intent categoryIntent = new Intent(adapter.owner.activity, CategoryActivity.class);
        categoryIntent.putExtra("sellerNick", adapter.owner.sellerNick);
        categoryIntent.putExtra("shopCid1", shopCategory.cid);
        adapter.owner.activity.startActivity(categoryIntent);
    }
}
