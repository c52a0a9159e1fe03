/*
 * Opens SlideActivity at the tapped gallery position, passing the item's pricing and purchase
 * fields and the whole image list, and waits for a result under request code 110.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class ItemDetailSlideListener
        implements AdapterView.OnItemClickListener
{
    final ItemDetailActivity activity;

    ItemDetailSlideListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(this.activity, SlideActivity.class);
        intent.putExtra("buyUrl", activity.buyUrl);
        intent.putExtra("title", activity.title);
        // The buy listeners pass tkRate under the same "tkRate" key.
        intent.putExtra("tkRate", activity.tkRate);
        intent.putExtra("itemId", activity.itemId);
        intent.putExtra("selection", position);
        intent.putExtra("price", activity.price);
        intent.putExtra("fanli", activity.fanli);
        // oldPrice is added only when non-empty, so SlideActivity sees the key missing rather than
        // empty.
        if (!TextUtils.isEmpty(activity.oldPrice))
            intent.putExtra("oldPrice", activity.oldPrice);
        intent.putExtra("list", activity.items);
        // Using startActivityForResult with request code 110 sends SlideActivity's result back to
        // ItemDetailActivity under that code.
        activity.startActivityForResult(intent, 110);
    }
}
