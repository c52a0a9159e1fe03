/*
 * List adapter for a shop with exactly one category group: it lays that group's items out six per
 * row and shows the category title bar only on the first row. Each row keeps an ItemViewHolder as
 * its tag, shows only as many image slots as it has items, and gives each slot a "返" rebate label,
 * an item-id tag and a URL tag. Images come from ImageLoader; SingleCategoryImageCallback later
 * finds the slot by its URL tag. The more icon opens SingleCategoryMoreListener and each item slot
 * gets an ItemDetailClickListener.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.util.List;

final class SingleCategoryAdapter extends BaseAdapter {
    final ShopHeaderPresenter owner;
    /**
     * Read by SingleCategoryImageCallback to find URL-tagged image views in the list.
     */
    ListView listView;
    private int rowCount = 0;
    /**
     * Category groups; only element 0 is ever read.
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Shown in an image slot until its picture is available.
     */
    private Drawable placeholder;

    /**
     * shopList must be non-empty and its first group must hold the items. Example: 13 items give
     * (13 + 5) / 6 = 3 rows, 12 items give 2.
     */
    public SingleCategoryAdapter(ShopHeaderPresenter shopHeaderPresenter, Context context, List shopList, ListView listView) {
        this.owner = shopHeaderPresenter;
        this.items = shopList;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.placeholder = context.getResources().getDrawable(R.drawable.default_150);
        // six items per row, rounded up
        this.rowCount = (((com.belvara.taofen8.api.CategoryGroup) this.items.get(0)).items.size() + 5) / 6;
    }

    @Override
    public final int getCount() {
        // Fixed at construction, so later changes to the item list do not change the row count.
        return rowCount;
    }

    @Override
    public final Object getItem(int i) {
        // Returns null for every position, so callers cannot reach items through getItem.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder viewHolder;
        int columnCount;
        // A recycled row already carries its holder as tag, so the findViewById lookups are
        // skipped.
        if (view != null) {
            viewHolder = (ItemViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.shop_list_item, null);
            viewHolder = new ItemViewHolder(this, (byte) 0);
            viewHolder.layout = (RelativeLayout) view.findViewById(R.id.category_bar);
            viewHolder.title = (TextView) view.findViewById(R.id.category);
            viewHolder.icon = (ImageView) view.findViewById(R.id.more);
            viewHolder.image1 = (MyImageView) view.findViewById(R.id.item_1);
            viewHolder.image2 = (MyImageView) view.findViewById(R.id.item_2);
            viewHolder.image3 = (MyImageView) view.findViewById(R.id.item_3);
            viewHolder.image4 = (MyImageView) view.findViewById(R.id.item_4);
            viewHolder.image5 = (MyImageView) view.findViewById(R.id.item_5);
            viewHolder.image6 = (MyImageView) view.findViewById(R.id.item_6);
            view.setTag(viewHolder);
        }
        com.belvara.taofen8.api.CategoryGroup category = (com.belvara.taofen8.api.CategoryGroup) items.get(0);
        // Rows after the first hide the title bar, so the title appears once, above the first six
        // items.
        if (i > 0) {
            viewHolder.layout.setVisibility(View.GONE);
        } else {
            viewHolder.layout.setVisibility(View.VISIBLE);
            viewHolder.title.setText(category.name);
            // A null moreFlag throws NullPointerException here; "NO" hides the more icon and any
            // other value shows it.
            if (category.moreFlag.equals("NO")) {
                viewHolder.icon.setVisibility(View.GONE);
            } else {
                viewHolder.icon.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, replacing the one a recycled row held.
                viewHolder.icon.setOnClickListener(new SingleCategoryMoreListener(this, category));
            }
        }
        // Example: with 13 items, the last row (index 2) gets 13 % 6 = 1 slot; with 12 items the
        // remainder is 0, which means a full row of six.
        if (i == rowCount - 1) {
            columnCount = category.items.size() % 6;
            if (columnCount == 0) {
                columnCount = 6;
            }
        } else {
            columnCount = 6;
        }
        // Unused slots 2, 3, 5 and 6 become INVISIBLE, keeping their layout space, while slots 4
        // to 6 become GONE when the row has three or fewer items, leaving a row of three
        // positions.
        switch (columnCount) {
            case 0:
                viewHolder.image1.setVisibility(View.GONE);
                viewHolder.image2.setVisibility(View.GONE);
                viewHolder.image3.setVisibility(View.GONE);
                viewHolder.image4.setVisibility(View.GONE);
                viewHolder.image5.setVisibility(View.GONE);
                viewHolder.image6.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.image1.setVisibility(View.VISIBLE);
                viewHolder.image2.setVisibility(View.INVISIBLE);
                viewHolder.image3.setVisibility(View.INVISIBLE);
                viewHolder.image4.setVisibility(View.GONE);
                viewHolder.image5.setVisibility(View.GONE);
                viewHolder.image6.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.image1.setVisibility(View.VISIBLE);
                viewHolder.image2.setVisibility(View.VISIBLE);
                viewHolder.image3.setVisibility(View.INVISIBLE);
                viewHolder.image4.setVisibility(View.GONE);
                viewHolder.image5.setVisibility(View.GONE);
                viewHolder.image6.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.image1.setVisibility(View.VISIBLE);
                viewHolder.image2.setVisibility(View.VISIBLE);
                viewHolder.image3.setVisibility(View.VISIBLE);
                viewHolder.image4.setVisibility(View.GONE);
                viewHolder.image5.setVisibility(View.GONE);
                viewHolder.image6.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.image1.setVisibility(View.VISIBLE);
                viewHolder.image2.setVisibility(View.VISIBLE);
                viewHolder.image3.setVisibility(View.VISIBLE);
                viewHolder.image4.setVisibility(View.VISIBLE);
                viewHolder.image5.setVisibility(View.INVISIBLE);
                viewHolder.image6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                viewHolder.image1.setVisibility(View.VISIBLE);
                viewHolder.image2.setVisibility(View.VISIBLE);
                viewHolder.image3.setVisibility(View.VISIBLE);
                viewHolder.image4.setVisibility(View.VISIBLE);
                viewHolder.image5.setVisibility(View.VISIBLE);
                viewHolder.image6.setVisibility(View.INVISIBLE);
                break;
            case 6:
                viewHolder.image1.setVisibility(View.VISIBLE);
                viewHolder.image2.setVisibility(View.VISIBLE);
                viewHolder.image3.setVisibility(View.VISIBLE);
                viewHolder.image4.setVisibility(View.VISIBLE);
                viewHolder.image5.setVisibility(View.VISIBLE);
                viewHolder.image6.setVisibility(View.VISIBLE);
                break;
        }
        // Only visible slots are filled; columnCount is between 1 and 6 here, so the inner switch
        // always assigns imageView.
        for (int column = 0; column < columnCount; column++) {
            MyImageView imageView = null;
            switch (column) {
                case 0:
                    imageView = viewHolder.image1;
                    break;
                case 1:
                    imageView = viewHolder.image2;
                    break;
                case 2:
                    imageView = viewHolder.image3;
                    break;
                case 3:
                    imageView = viewHolder.image4;
                    break;
                case 4:
                    imageView = viewHolder.image5;
                    break;
                case 5:
                    imageView = viewHolder.image6;
                    break;
            }
            // Example: row 2, column 0 reads item index 2 * 6 + 0 = 12.
            com.belvara.taofen8.api.CategoryItem categoryItem = category.items.get((i * 6) + column);
            imageView.setText((new StringBuilder("返")).append(categoryItem.fanli).toString());
            // The item id sits under the R.id.img key, apart from the plain tag, which holds the
            // URL the image callback searches for.
            imageView.setTag(R.id.img, categoryItem.itemId);
            imageView.setTag(categoryItem.imageUrl);
            Drawable drawable = ImageLoader.getInstance().getDrawable(categoryItem.imageUrl, new SingleCategoryImageCallback(this));
            // Null means the image is not available yet: the placeholder shows until the callback
            // sets the image on the view still tagged with this URL.
            if (drawable == null) {
                imageView.setImageDrawable(placeholder);
            } else {
                imageView.setImageDrawable(drawable);
            }
            imageView.setOnClickListener(new ItemDetailClickListener(this));
        }

        return view;
    }
}
