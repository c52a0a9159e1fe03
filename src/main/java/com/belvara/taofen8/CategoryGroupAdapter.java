package com.belvara.taofen8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * One list row per category, each row showing that category's first six items.
 */
final class CategoryGroupAdapter extends BaseAdapter {
    final ShopHeaderPresenter owner;
    ListView listView;
    List items;
    private LayoutInflater inflater;
    private Drawable placeholder;

    public CategoryGroupAdapter(ShopHeaderPresenter shopHeaderPresenter, Context context, List shopList, ListView listView) {
        this.owner = shopHeaderPresenter;
        this.items = shopList;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.placeholder = context.getResources().getDrawable(R.drawable.default_150);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // getItem is never used for lookup here; rows read items directly by position.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CategoryGroupViewHolder viewHolder;
        int len;
        // Rows are recycled, so every view's visibility is reset below instead of relying on fresh
        // inflation.
        if (view != null) {
            viewHolder = (CategoryGroupViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.shop_list_item, null);
            viewHolder = new CategoryGroupViewHolder(this, (byte) 0);
            viewHolder.title = (TextView) view.findViewById(R.id.category);
            viewHolder.moreIcon = (ImageView) view.findViewById(R.id.more);
            viewHolder.item1 = (MyImageView) view.findViewById(R.id.item_1);
            viewHolder.item2 = (MyImageView) view.findViewById(R.id.item_2);
            viewHolder.item3 = (MyImageView) view.findViewById(R.id.item_3);
            viewHolder.item4 = (MyImageView) view.findViewById(R.id.item_4);
            viewHolder.item5 = (MyImageView) view.findViewById(R.id.item_5);
            viewHolder.item6 = (MyImageView) view.findViewById(R.id.item_6);
            view.setTag(viewHolder);
        }
        com.belvara.taofen8.api.CategoryGroup category = (com.belvara.taofen8.api.CategoryGroup) items.get(i);
        viewHolder.title.setText(category.name);
        // Only "NO" hides the "more" icon; the row position is stored in its tag so the click
        // listener can find the category.
        if (category.moreFlag.equals("NO")) {
            viewHolder.moreIcon.setVisibility(View.GONE);
        } else {
            viewHolder.moreIcon.setVisibility(View.VISIBLE);
            viewHolder.moreIcon.setTag(Integer.valueOf(i));
            viewHolder.moreIcon.setOnClickListener(new CategoryMoreClickListener(this));
        }
        // Slots within the first three stay INVISIBLE to keep column widths, while unused slots in
        // the second three are GONE. With 0 items the recycled visibility is left as it was.
        switch(category.items.size()){
            case 1:
                viewHolder.item2.setVisibility(View.INVISIBLE);
                viewHolder.item3.setVisibility(View.INVISIBLE);
                viewHolder.item4.setVisibility(View.GONE);
                viewHolder.item5.setVisibility(View.GONE);
                viewHolder.item6.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.item2.setVisibility(View.VISIBLE);
                viewHolder.item3.setVisibility(View.INVISIBLE);
                viewHolder.item4.setVisibility(View.GONE);
                viewHolder.item5.setVisibility(View.GONE);
                viewHolder.item6.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.item2.setVisibility(View.VISIBLE);
                viewHolder.item3.setVisibility(View.VISIBLE);
                viewHolder.item4.setVisibility(View.GONE);
                viewHolder.item5.setVisibility(View.GONE);
                viewHolder.item6.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.item2.setVisibility(View.VISIBLE);
                viewHolder.item3.setVisibility(View.VISIBLE);
                viewHolder.item4.setVisibility(View.VISIBLE);
                viewHolder.item5.setVisibility(View.INVISIBLE);
                viewHolder.item6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                viewHolder.item2.setVisibility(View.VISIBLE);
                viewHolder.item3.setVisibility(View.VISIBLE);
                viewHolder.item4.setVisibility(View.VISIBLE);
                viewHolder.item5.setVisibility(View.VISIBLE);
                viewHolder.item6.setVisibility(View.INVISIBLE);
                break;
            default:
                if(category.items.size()!=0){
                    viewHolder.item2.setVisibility(View.VISIBLE);
                    viewHolder.item3.setVisibility(View.VISIBLE);
                    viewHolder.item4.setVisibility(View.VISIBLE);
                    viewHolder.item5.setVisibility(View.VISIBLE);
                    viewHolder.item6.setVisibility(View.VISIBLE);
                }
                break;
        }
        // a row shows at most six items
        if (category.items.size() > 6) {
            len = 6;
        } else {
            len = category.items.size();
        }
        for (int k = 0; ; k++) {
             if (k >= len) {
                 break;
             }
            // k never exceeds 5, so imageView is always assigned.
            MyImageView imageView = null;
            switch (k) {
                case 0:
                    imageView = viewHolder.item1;
                    break;
                case 1:
                    imageView = viewHolder.item2;
                    break;
                case 2:
                    imageView = viewHolder.item3;
                    break;
                case 3:
                    imageView = viewHolder.item4;
                    break;
                case 4:
                    imageView = viewHolder.item5;
                    break;
                case 5:
                    imageView = viewHolder.item6;
                    break;
            }
            com.belvara.taofen8.api.CategoryItem categoryItem = category.items.get(k);
            imageView.setText((new StringBuilder("返")).append(categoryItem.fanli).toString());
            imageView.setTag(R.id.img, categoryItem.itemId);
            // The untagged tag holds the image URL so the load callback can find this view; the
            // R.id.img tag holds the item id for clicks.
            imageView.setTag(categoryItem.imageUrl);
            Drawable drawable = ImageLoader.getInstance().getDrawable(categoryItem.imageUrl, new CategoryImageCallback(this));
            if (drawable == null) {
                imageView.setImageDrawable(placeholder);
            } else {
                imageView.setImageDrawable(drawable);
            }
            imageView.setOnClickListener(new CategoryGroupItemClickListener(this));
        }

        return view;
    }
}
