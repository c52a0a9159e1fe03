package com.belvara.taofen8;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the history tab: the keywords searched, newest first, kept in the "config"
 * preferences between visits.
 */
public final class SearchHistoryDataSource extends AbstractController {

	public SearchHistoryDataSource(Context context) {
		this.context = context;
	}

	/** Loads the kept keywords. */
	@Override
	public final void onShow() {
		// Cleared first, so showing the tab again does not duplicate entries.
		keywords.clear();
		// null when nothing was saved yet; the list then stays empty.
		String saved = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(
				"searchHistory", null);
		if (saved != null) {
			try {
				JSONArray array = new JSONArray(saved);
				for (int i = 0; i < array.length(); i++) {
					keywords.add(array.getString(i));
				}
			} catch (JSONException e) {
				// If the stored value does not parse, the list ends up empty or holding the
				// entries read before the failure.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Changes since the last save are lost when onShow reloads from preferences.
	 */
	@Override
	public final void save() {
		SharedPreferences.Editor editor = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		// Stored as a JSON array string, newest first, e.g. ["shoes","bag"].
		editor.putString("searchHistory", new JSONArray(keywords).toString());
		// commit writes before it returns.
		editor.commit();
	}

	/** Puts the keyword first; an earlier entry of the same keyword moves up instead of repeating. */
	@Override
	public final void addItem(Object item) {
		String keyword = (String) item;
		// Removes at most one entry, since this method never lets a keyword repeat. Adding "b" to
		// [a, b, c] gives [b, a, c].
		keywords.remove(keyword);
		keywords.add(0, keyword);
		notifyOwner();
	}

	/** A position past the last keyword (the list's blank footer) removes nothing. */
	@Override
	public final void removeItem(int position) {
		if (position >= 0 && position < keywords.size()) {
			keywords.remove(position);
			notifyOwner();
		}
	}

	@Override
	public final void clear() {
		keywords.clear();
		notifyOwner();
	}

	@Override
	public final int getGroupCount() {
		return keywords.size();
	}

	@Override
	public final Object getGroup(int position) {
		// Position 0 is the newest keyword.
		return keywords.get(position);
	}

	@Override
	public final void refresh() {
		notifyOwner();
	}

	private final Context context;
	private final List<String> keywords = new ArrayList<String>();
}
