/*
 * Shows the user's rebate orders one page at a time in a list. It calls
 * MobileApi.loadHadFanliOrders with the current page and sends replies to FanliHandler. The first
 * page is requested in onCreate, and later pages when the list is scrolled to its end. The loading
 * and ended flags gate those requests, and the popup overlay is shown while a request is in
 * flight. showShare captures the screen and opens ShareActivity with the share fields.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 返利列表页面
 *
 */
public class FanliActivity extends Activity implements OnScrollListener {
	FanliLoader fetcher = null;
	List items = null;
	
	int page = 1;
	
	boolean loading = false;
	boolean ended = false;
	
	ListView listView;
	View emptyView;
	
	LinearLayout popup = null;
	
	String shareTitle;
	String shareRule;
	String shareUrl;
	
	Handler handler = new FanliHandler(this);
	
	/**
	 * Lays the decor view out at the display size, reads its drawing cache and writes it as a
	 * full-quality PNG named shot.png in the save directory. Any Throwable makes it return false,
	 * so callers learn only whether the file was written.
	 */
	final boolean captureScreen() {
		FileOutputStream out = null;
		try {
			View view = getWindow().getDecorView();
			Display display = getWindowManager().getDefaultDisplay();
			view.layout(0, 0, display.getWidth(), display.getHeight());
			
			view.setDrawingCacheEnabled(true);
			Bitmap bitmap = view.getDrawingCache();
			
			out = new FileOutputStream(MyApp.getSaveDir() + "shot.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			
			out.close();
			
			view.destroyDrawingCache();
			bitmap.recycle();
			
			return true;
		} catch (Throwable t) {
			// the file is closed however the capture failed
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
			return false;
		}
	}
	
	/**
	 * 截屏并打开分享页面
	 */
	static void showShare(FanliActivity activity) {
		Intent intent = new Intent(activity, ShareActivity.class);
		// The capture runs before ShareActivity starts, so the shot shows this screen.
		intent.putExtra("shot", activity.captureScreen());
		intent.putExtra("shareTitle", activity.shareTitle);
		intent.putExtra("shareUrl", activity.shareUrl);
		intent.putExtra("shareRule", activity.shareRule);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fanli);
		
		Button backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new FanliBackListener(this));
		
		Button shareButton = (Button)findViewById(R.id.show);
		shareButton.setOnClickListener(new FanliShowListener(this));
		
		emptyView = findViewById(R.id.empty);		
		
		listView = (ListView)findViewById(R.id.fanli_list);
		listView.setDivider(null);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new FanliItemClickListener(this));		
		
		popup = (LinearLayout)findViewById(R.id.popup);
		popup.setOnTouchListener(new FanliTouchListener(this));
		
		loading = true;
		popup.setVisibility(View.VISIBLE);
		
		MobileApi.loadHadFanliOrders(page, handler);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible: with first 5, visible 5 and total 10, 5 + 5 = 10, so
		// the next page is requested. An empty list (total 0) never triggers a request, and while
		// loading is true repeats are blocked.
		if (!ended &&
			firstVisibleItem + visibleItemCount == totalItemCount &&
			totalItemCount != 0 &&
			!loading) {
			
			loading = true;
			popup.setVisibility(View.VISIBLE);
			
			MobileApi.loadHadFanliOrders(page, handler);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
	}
}
