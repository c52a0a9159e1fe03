package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8_mofashijia.R;

/**
 * Opens item detail using the item id stored under R.id.img on the clicked view.
 */
final class CategoryGroupItemClickListener implements View.OnClickListener {
    final CategoryGroupAdapter adapter;

    CategoryGroupItemClickListener(CategoryGroupAdapter categoryGroupAdapter) {
        this.adapter = categoryGroupAdapter;
    }

    @Override
    public final void onClick(View view) {
        Intent detailIntent = new Intent(adapter.owner.activity, ItemDetailActivity.class);
        detailIntent.putExtra("itemId", (String) view.getTag(R.id.img));
        adapter.owner.activity.startActivity(detailIntent);
    }
}
