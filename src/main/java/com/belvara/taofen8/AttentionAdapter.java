package com.belvara.taofen8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvara.taofen8.api.AttentionItem;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * 关注列表适配器，每项是一个翻页容器；编辑模式下可删除的项显示删除标记，点击标记选中或取消。
 */
final class AttentionAdapter extends BaseAdapter implements View.OnClickListener {
	final AttentionActivity activity;
	private LayoutInflater inflater;
	private List items;

	AttentionAdapter(AttentionActivity activity, Context context, List items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlipViewGroup cell;
		if (convertView != null) {
			cell = (FlipViewGroup) convertView;
		} else {
			cell = (FlipViewGroup) inflater.inflate(R.layout.attention_list_item, parent, false);
		}

		AttentionItem item = (AttentionItem) items.get(position);
		cell.setTitle(item.title, 0x99000000);
		cell.setImageUrl(item.imageUrl);
		cell.setImageUrls(item.images);

		ImageView close = cell.getClose();
		if (activity.editMode == 1 && !"NO".equalsIgnoreCase(item.allowRemove)) {
			close.setVisibility(View.VISIBLE);
		} else {
			close.setVisibility(View.GONE);
		}
		close.setImageResource(activity.selectedItems.contains(item.focusId)
				? R.drawable.attention_close_checked : R.drawable.attention_close);
		close.setTag(item.focusId);
		close.setOnClickListener(this);
		return cell;
	}

	// 删除标记：选中或取消待删除的关注
	@Override
	public void onClick(View v) {
		String focusId = (String) v.getTag();
		if (activity.selectedItems.contains(focusId)) {
			activity.selectedItems.remove(focusId);
		} else {
			activity.selectedItems.add(focusId);
		}
		notifyDataSetChanged();
	}
}
