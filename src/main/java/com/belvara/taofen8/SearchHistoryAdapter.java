/*
 * Adapter that shows the history keywords held by the owner's controller, one text row per group.
 * The count and the text both come from the controller, so changes there appear after
 * notifyDataSetChanged. Each new row gets a holder and click listeners that send the tapped
 * keyword to the owner's keyword listener.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

final class SearchHistoryAdapter extends BaseAdapter
{

	public SearchHistoryAdapter(SearchHistoryView view, Context context)
	{
		owner = view;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount()
	{
		return owner.controller.getGroupCount();
	}

	@Override
	public final Object getItem(int position)
	{
		// Items are identified only by position; the keyword itself is read in getView.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup view)
	{
		SearchHistoryViewHolder holder;
		// Listeners are attached only when a row is inflated. Recycled rows keep their listeners,
		// which read the text at click time, so rebinding only has to set the text.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.search_history_list_item, null);
			holder = new SearchHistoryViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.text.setOnClickListener(new HistoryTextClickListener(this));
			convertView.setOnClickListener(new HistoryRowClickListener(this));
			holder.text.setOnLongClickListener(new HistoryTextLongClickListener(this));
			convertView.setOnLongClickListener(new HistoryRowLongClickListener(this));
			convertView.setTag(holder);
		} else
		{
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}
		holder.text.setText((String) owner.controller.getGroup(position));
		return convertView;
	}

	final SearchHistoryView owner;
	private LayoutInflater inflater;
}
