/*
 * Tab page that lists saved search keywords and lets the user delete one or clear them all.
 * createView must run before the other methods, because it builds the list, the empty image, the
 * adapter and the option dialog they use. Deletions go through the controller, and then
 * refreshVisibility chooses between the list and the empty image by the controller's group count.
 * A long press records the row position and opens dialog 1, whose choices HistoryMenuActionHandler
 * maps back to deleteItem or clearHistory. A context menu offers the same two actions for the row
 * it was opened on.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvara.taofen8_mofashijia.R;

public final class SearchHistoryView extends TabPage
{

	public SearchHistoryView(Activity activity)
	{
		// Stays -1 until a row is long-pressed.
		selectedPosition = -1;
		longClickListener = new HistoryItemLongClickListener(this);
		this.activity = activity;
	}

	final void deleteItem(int position)
	{
		controller.removeItem(position);
		// Runs after every removal so that the empty image appears once the last item is gone.
		refreshVisibility();
	}

	private void showEmptyOrList(int vid)
	{
		// Any id other than the empty image's id shows the list instead.
		if (vid == R.id.search_history_empty)
		{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else
		{
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	// Leading padding for the context menu entries
	private static String indent()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 15; i++)
			sb.append(' ');
		return sb.toString();
	}

	final void clearHistory()
	{
		controller.clear();
		refreshVisibility();
	}

	private void refreshVisibility()
	{
		if (controller.getGroupCount() == 0)
			showEmptyOrList(R.id.search_history_empty);
		else
			showEmptyOrList(R.id.search_history_list);
	}

	@Override
	public final Dialog createDialog(int id)
	{
		// Only dialog id 1 is built here; any other id gets null.
		if (id == dialogId)
			return optionDialog.createDialog();
		return null;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu)
	{
		menu.add(0, R.id.delete_current, 0, (new StringBuilder()).append(indent()).append(activity.getString(R.string.delete_current)).toString());
		menu.add(0, R.id.delete_all, 0, (new StringBuilder()).append(indent()).append(activity.getString(R.string.delete_all)).toString());
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item)
	{
		// The menu info gives the position of the row the context menu was opened on.
		android.widget.AdapterView.AdapterContextMenuInfo info = (android.widget.AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId())
		{
		default:
			break;

		case R.id.delete_current:
			deleteItem(info.position);
			break;

		case R.id.delete_all:
			clearHistory();
			break;
		}
		// Returns true even for unrecognised ids, so every item counts as handled.
		return true;
	}

	@Override
	public final void refresh()
	{
		refreshVisibility();
	}

	@Override
	protected final void createView()
	{
		rootView = LayoutInflater.from(activity).inflate(R.layout.search_history, null);
		listView = (ListView) rootView.findViewById(R.id.search_history_list);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Scales 80 pixels at 240 dpi to the screen density with integer division. For example,
		// 480 dpi gives 160 and 160 dpi gives 53.
		int footerHeight = dm.densityDpi * 80 / 240;
		View footerView = new View(activity);
		footerView.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
		listView.addFooterView(footerView);
		emptyView = (ImageView) rootView.findViewById(R.id.search_history_empty);
		adapter = new SearchHistoryAdapter(this, activity);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(longClickListener);
		optionDialog = new ListDialogHelper(activity);
		// Item ids 1 and 2 must match the cases in HistoryMenuActionHandler.
		optionDialog.addItem(R.string.delete_current, 1);
		optionDialog.addItem(R.string.delete_all, 2);
		optionDialog.setItemListener(new HistoryMenuActionHandler(this));
	}

	@Override
	public final View getRootView()
	{
		return rootView;
	}

	@Override
	public final void onDataChanged()
	{
		refreshVisibility();
		// Visibility is set from the new count before the list is told to redraw.
		adapter.notifyDataSetChanged();
	}

	private final int deleteCurrentId = 1;
	private final int dialogId = 1;
	private final int deleteAllId = 2;
	Activity activity;
	private View rootView;
	private ImageView emptyView;
	private ListView listView;
	private SearchHistoryAdapter adapter;
	private ListDialogHelper optionDialog;
	int selectedPosition;
	private android.widget.AdapterView.OnItemLongClickListener longClickListener;
}
