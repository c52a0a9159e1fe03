package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * 浏览记录页面，按查看日期分组，滚动到底部时加载下一页
 */
public class HistoryActivity extends Activity implements AbsListView.OnScrollListener {
	View loadingView;
	View emptyView;
	ListView listView;
	List entries;
	HistoryAdapter adapter;
	int page = 1;
	boolean loadedAll;
	boolean loading;
	private HistoryHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history);

		((Button) findViewById(R.id.back)).setOnClickListener(new HistoryCloseListener(this));
		loadingView = findViewById(R.id.popup);
		loadingView.setOnTouchListener(new HistoryTouchListener(this));
		emptyView = findViewById(R.id.empty);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		listView.setOnScrollListener(this);

		handler = new HistoryHandler(this);
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		MobileApi.loadUserItemHistory(page, handler);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (!loadedAll && !loading && totalItemCount != 0
				&& firstVisibleItem + visibleItemCount == totalItemCount) {
			loading = true;
			MobileApi.loadUserItemHistory(page, handler);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
