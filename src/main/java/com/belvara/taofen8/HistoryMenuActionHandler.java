/*
 * Routes choices from the history option dialog. Id 1 deletes the row that was last long-pressed,
 * id 2 clears the whole history, and any other id is ignored.
 */
package com.belvara.taofen8;

final class HistoryMenuActionHandler
	implements ItemSelectListener
{

	HistoryMenuActionHandler(SearchHistoryView view)
	{
		history = view;
	}

	@Override
	public final void onItemSelected(int itemId)
	{
		switch (itemId)
		{
		default:
			break;

		case 1:
			history.deleteItem(history.selectedPosition);
			break;

		case 2:
			history.clearHistory();
			break;
		}
	}

	private final SearchHistoryView history;
}
