/*
 * Search screen with history, category and store tabs, each pairing a model in tabContents with a
 * page in tabViews, both keyed by SearchTab. onCreate attaches every page to its model, registers
 * this activity as the TabContentFactory so createTabContent returns the page's root view, and
 * opens on the category tab. Keywords picked on a page arrive at onKeywordSelected, which opens
 * store details on the store tab and otherwise records the keyword in history and opens
 * SearchResultActivity. Context menus and dialogs are delegated to currentTabView, speech results
 * are appended to the input field, and onDestroy saves every model.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SearchActivity extends Activity implements TabHost.TabContentFactory,
		RecognizerDialogListener, KeywordSelectListener {
	TabHost tabHost = null;

	/**
	 * Both maps are keyed by SearchTab values; createTabContent, onKeywordSelected and the two
	 * lifecycle loops expect an entry for every value in each map.
	 */
	Map tabContents = new HashMap();
	Map tabViews = new HashMap();

	/**
	 * Receives the context menu and dialog callbacks; onCreate points it at the category page.
	 */
	SearchTabPage currentTabView = null;

	private Button historyButton = null;
	private Button categoryButton = null;
	private Button storeButton = null;

	AutoCompleteTextView searchInput;
	RecognizerDialog voiceDialog;
	LinearLayout popup = null;

	/**
	 * Selects and focuses only the button matching the given id and deselects the other two; any
	 * other id leaves all three unchanged.
	 */
	void highlightTabButton(int tabId) {
		switch (tabId) {
		case R.id.searchtap_search_history:
			historyButton.requestFocus();
			historyButton.setSelected(true);
			categoryButton.setSelected(false);
			storeButton.setSelected(false);
			break;
		case R.id.searchtap_search_category:
			categoryButton.requestFocus();
			historyButton.setSelected(false);
			categoryButton.setSelected(true);
			storeButton.setSelected(false);
			break;
		case R.id.searchtap_search_store:
			storeButton.requestFocus();
			historyButton.setSelected(false);
			categoryButton.setSelected(false);
			storeButton.setSelected(true);
			break;
		}
	}

	void hideSoftInput(View view) {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	void showSoftInput(View view) {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
	
	final void openResults(String keyword) {
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("keyword", keyword);
		startActivity(intent);
	}

	/** Clears the input and opens the speech recognizer. */
	void startVoiceInput() {
		// Clearing first means the recognized text replaces what was typed, because onResults
		// appends to the field.
		searchInput.setText("");
		voiceDialog.setEngine("sms", null, null);
		voiceDialog.show();
	}

    @Override
	public final void onKeywordSelected(String keyword) {
        // Tab tags are the SearchTab names used when the tabs were added, so this detects the
        // store tab; there the keyword is passed on as the focusId.
        if (tabHost.getCurrentTabTag().equals(SearchTab.STORE.name())) {
            Intent intent = new Intent(SearchActivity.this,
                    FocusActivity.class);

            intent.putExtra("focusId", keyword);
            intent.putExtra("title", "店铺详情");
            startActivity(intent);
        } else {
            // On the other tabs the keyword is added to the history model before the results
            // screen starts.
            SearchTabModel history = (SearchTabModel) tabContents
                    .get(SearchTab.HISTORY);
            
            history.addItem(keyword);
            
            openResults(keyword);
        }
    }

	@Override
	public View createTabContent(String tag) {
		// The tag is one of the SearchTab names given to newTabSpec, so valueOf maps it back; an
		// unknown tag would throw IllegalArgumentException.
		SearchTabPage view = (SearchTabPage) tabViews.get(SearchTab
				.valueOf(tag));
		
		return view.getRootView();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return currentTabView.onContextItemSelected(item);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);

		ScreenInfo.getInstance().init(this);

		tabHost = (TabHost) findViewById(R.id.searchtab_host);
		tabHost.setup();

		tabContents.put(SearchTab.HISTORY, new SearchHistoryDataSource(this));
		tabContents.put(SearchTab.CATEGORY, new SearchCategoryDataSource(this));
		tabContents.put(SearchTab.STORE, new SearchStoreModel(this));

		tabViews.put(SearchTab.HISTORY, new SearchHistoryView(this));
		tabViews.put(SearchTab.CATEGORY, new SearchCategoryView(this));
		tabViews.put(SearchTab.STORE, new SearchStorePage(this));

		// For each tab the model's onShow runs first, then the page is given the model, created,
		// refreshed and wired to report keywords here.
		for (SearchTab searchTab : SearchTab.values()) {
			SearchTabModel contentView = (SearchTabModel) tabContents
					.get(searchTab);

			SearchTabPage pageView = (SearchTabPage) tabViews
					.get(searchTab);

			contentView.onShow();

			pageView.setModel(contentView);
			pageView.create();
			pageView.refresh();
			pageView.setKeywordSelectListener(this);
		}

		// setContent(this) makes the TabHost call createTabContent with each tag, which needs the
		// pages already in tabViews; the loop above puts them there.
		tabHost.addTab(tabHost.newTabSpec(SearchTab.HISTORY.name())
				.setIndicator(SearchTab.HISTORY.name()).setContent(this));
		tabHost.addTab(tabHost.newTabSpec(SearchTab.CATEGORY.name())
				.setIndicator(SearchTab.CATEGORY.name()).setContent(this));
		tabHost.addTab(tabHost.newTabSpec(SearchTab.STORE.name())
				.setIndicator(SearchTab.STORE.name()).setContent(this));

		historyButton = (Button) findViewById(R.id.searchtap_search_history);
		categoryButton = (Button) findViewById(R.id.searchtap_search_category);
		storeButton = (Button) findViewById(R.id.searchtap_search_store);

		historyButton.setOnClickListener(new SearchHistoryTabClickListener(
				this));
		categoryButton.setOnClickListener(new SearchCategoryClickListener(this));
		storeButton.setOnClickListener(new SearchStoreClickListener(this));

		searchInput = (AutoCompleteTextView) findViewById(R.id.searchlabel_body);
		searchInput.setOnClickListener(new SearchActivityClickListener(this));

		ImageButton searchButton = (ImageButton) findViewById(R.id.searchlabel_btn);
		searchButton.setOnClickListener(new SearchSubmitClickListener(this));

		// The recognizer is built with the application id from resources; with this activity as
		// listener its text comes back through onResults.
		voiceDialog = new RecognizerDialog(this, "appid=" + getString(R.string.app_id));
		voiceDialog.setListener(this);

		ImageButton voiceButton = (ImageButton) findViewById(R.id.voice_btn);
		voiceButton.setOnClickListener(new VoiceInputClickListener(this));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		popup = (LinearLayout) findViewById(R.id.popup);
		popup.setOnTouchListener(new SearchTouchListener(this));

        ((SearchTabModel) tabContents.get(SearchTab.CATEGORY)).refresh();

		// currentTabView is set together with the shown tab so that menu and dialog callbacks go
		// to the visible page.
		tabHost.setCurrentTabByTag(SearchTab.CATEGORY.name());
		currentTabView = (SearchTabPage) tabViews.get(SearchTab.CATEGORY);

		highlightTabButton(R.id.searchtap_search_category);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The page adds its own items before the default handling runs.
		currentTabView.onCreateContextMenu(menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// A null dialog from the page falls back to the Activity's default handling.
		Dialog dialog = currentTabView.createDialog(id);

		if (dialog == null) {
			return super.onCreateDialog(id);
		} else {
			return dialog;
		}
	}

	@Override
	protected void onDestroy() {
		// Each model is saved before its page is destroyed and stopped; the maps are cleared only
		// after every tab has been handled.
		for (SearchTab searchTab : SearchTab.values()) {
			SearchTabModel contentView = (SearchTabModel) tabContents
					.get(searchTab);

			SearchTabPage pageView = (SearchTabPage) tabViews
					.get(searchTab);

			contentView.save();

			pageView.setModel(contentView);
			pageView.destroy();
			pageView.stop();
		}

		tabContents.clear();
		tabViews.clear();
		
		super.onDestroy();
	}

	@Override
	public void onEnd(SpeechError error) {
	}

	@Override
	public void onResults(ArrayList resultList, boolean isLast) {
		StringBuilder builder = new StringBuilder();

		// Every element is cast to RecognizerResult and their text is joined in order.
		for (Iterator iter = resultList.iterator(); iter.hasNext(); ) {
			RecognizerResult result = (RecognizerResult) iter.next();

			builder.append(result.text);
		}
		
		// Example: pieces "abc" and "。" join to "abc。"; the trailing full stop is cut, "abc" is
		// appended and the cursor moves to the end. An empty result changes nothing.
		if (builder.length() > 0) {
		    char endChar = builder.charAt(builder.length() - 1);
		    
            if (endChar == '。') {
                builder.setLength(builder.length() - 1);
            }
            
			searchInput.append(builder.toString());
			searchInput.setSelection(searchInput.length());
		}
	}
}
