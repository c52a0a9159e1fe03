/*
 * Tab shell with four tabs, driven by custom image labels instead of the TabHost's own indicators.
 * A label click or selectTab slides a focus image from the current label to the target over 300
 * ms; onAnimationEnd then shows the selected icon and switches the TabHost, so the visible tab
 * changes only after the slide. The third tab needs a session: without one, a tap opens
 * authorisation or login, and the tab is selected later from onActivityResult or onResume.
 * onCreate also forwards launch extras to a detail, shop, search or web screen, and the back key
 * asks before exiting.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.belvara.taofen8_mofashijia.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends TabActivity implements OnClickListener, AnimationListener {
	
	/**
	 * Indexed by tab number; sized 5, but only indices 0 to 3 are filled, one per tab.
	 */
	private ImageView[] labelViews;
	private ImageView focusView;
	LinearLayout popup = null;

	/**
	 * Tab whose label is highlighted; it can run ahead of the TabHost until the slide animation
	 * ends.
	 */
	private int currentTab = 0;

	/**
	 * normalIcons and selectedIcons are indexed by tab number, matching labelViews.
	 */
	private int[] normalIcons = new int[] { R.drawable.fav, R.drawable.search, R.drawable.myfanli, R.drawable.more };
	private int[] selectedIcons = new int[] { R.drawable.favselected, R.drawable.searchselected,
			R.drawable.myfanliselected, R.drawable.moreselected };
	
	/**
	 * Both flags are set when the third tab opens the authorisation screen. onResume uses them to
	 * select that tab once a session exists, and they survive recreation through
	 * onSaveInstanceState.
	 */
	private boolean awaitingAuth = false;
	private boolean pendingGoto = false;

	private TabHost tabHost;

	/**
	 * Resets the old label's icon, records the target and slides the focus image; it animates even
	 * when tabIndex equals currentTab.
	 */
	public final void selectTab(int tabIndex) {
		// The focus image's left x is the label's centre minus half the focus width; a label
		// spanning 0 to 120 with a 40-wide focus gives (0+120-40)/2 = 40.
		int offset = (labelViews[currentTab].getLeft() + labelViews[currentTab].getRight() - focusView.getWidth()) / 2;
		labelViews[currentTab].setImageResource(normalIcons[currentTab]);
		this.currentTab = tabIndex;

		int fromX = offset;
		int toX = (labelViews[currentTab].getLeft() + labelViews[currentTab].getRight() - focusView.getWidth()) / 2;
		// y stays at the focus image's top, so only x moves.
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, focusView.getTop(), focusView.getTop());
		// Without fill-after the image would snap back at the end; onAnimationEnd hides it
		// instead.
		animation.setFillAfter(false);
		animation.setDuration(300);
		animation.setAnimationListener(this);
		focusView.setVisibility(View.VISIBLE);
		focusView.startAnimation(animation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs after the 300 ms slides and after the zero-length one from onCreate, so the TabHost
		// switch happens here in every case.
		focusView.setVisibility(View.GONE);
		labelViews[currentTab].setImageResource(selectedIcons[currentTab]);
		tabHost.setCurrentTab(currentTab);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View v) {
		// Computed before currentTab can change, so it is the start of the slide.
		int offset = (labelViews[currentTab].getLeft() + labelViews[currentTab].getRight() - focusView.getWidth()) / 2;
		boolean selectionChanged = false;
		switch (v.getId()) {
		case R.id.label_1:
			if (currentTab != 0) {
				selectionChanged = true;
				labelViews[currentTab].setImageResource(normalIcons[currentTab]);
				this.currentTab = 0;
			}
			break;
		case R.id.label_2:
			if (currentTab != 1) {
				selectionChanged = true;
				labelViews[currentTab].setImageResource(normalIcons[currentTab]);
				this.currentTab = 1;
			}
			break;
		case R.id.label_3:
			if (currentTab != 2) {
				// With a session, the tab switches like the others; without one, currentTab stays
				// put and a screen is opened instead.
				if (MyApp.getTopSession() != null) {
					selectionChanged = true;
					labelViews[currentTab].setImageResource(normalIcons[currentTab]);
					this.currentTab = 2;
				} else {
					//loginTime 尚未到期时打开登录页，否则打开淘宝授权页
					String loginTime = this.getSharedPreferences("config", Context.MODE_PRIVATE).getString("loginTime", null);
			        // loginTime is compared as milliseconds against the clock. A missing,
			        // non-numeric or past value opens the authorisation screen, while a future one
			        // opens LoginActivity for a result with request code 0.
			        if (TextUtils.isEmpty(loginTime) || !TextUtils.isDigitsOnly(loginTime) || Long.valueOf(loginTime)<=System.currentTimeMillis()) {
						Intent intent = new Intent(this, TaobaoAuthActivity.class);
						intent.putExtra("AUTH", true);
						startActivity(intent);
						// Not started for a result, so the outcome is picked up in onResume
						// through these flags.
						awaitingAuth = true;
						pendingGoto = true;
			        } else {
			        	Intent intent = new Intent(this, LoginActivity.class);
						startActivityForResult(intent, 0);
			        }
				}
			}
			break;
		case R.id.label_4:
			if (currentTab != 3) {
				selectionChanged = true;
				labelViews[currentTab].setImageResource(normalIcons[currentTab]);
				this.currentTab = 3;
			}
			break;
		}
		// Clicking the tab already shown, or a third-tab tap that opens a login screen, starts no
		// animation.
		if (selectionChanged) {
			int toX = (labelViews[currentTab].getLeft() + labelViews[currentTab].getRight() - focusView.getWidth()) / 2;
			TranslateAnimation animation = new TranslateAnimation(offset, toX, focusView.getTop(), focusView.getTop());
			animation.setFillAfter(false);
			animation.setDuration(300);
			animation.setAnimationListener(this);
			focusView.setVisibility(View.VISIBLE);
			focusView.startAnimation(animation);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		// Restores the authorisation flags under the keys written by onSaveInstanceState.
		if (savedInstanceState != null && savedInstanceState.containsKey("OUT")) {
			awaitingAuth = savedInstanceState.getBoolean("OUT");
		}
		if (savedInstanceState != null && savedInstanceState.containsKey("GOTO")) {
			pendingGoto = savedInstanceState.getBoolean("GOTO");
		}
		
		tabHost = getTabHost();
		
		// Tab tags and indicators are index strings; the visible tab bar is made of the label
		// images.
		tabHost.addTab(tabHost.newTabSpec("0").setIndicator("0").setContent(new Intent(this, AttentionActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1").setContent(new Intent(this, SearchActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2").setContent(new Intent(this, MyFanliActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3").setContent(new Intent(this, MoreActivity.class)));

		labelViews = new ImageView[5];
		labelViews[0] = (ImageView) findViewById(R.id.label_1);
		labelViews[0].setOnClickListener( this);
		labelViews[1] = (ImageView) findViewById(R.id.label_2);
		labelViews[1].setOnClickListener(this);
		labelViews[2] = (ImageView) findViewById(R.id.label_3);
		labelViews[2].setOnClickListener( this);
		labelViews[3] = (ImageView) findViewById(R.id.label_4);
		labelViews[3].setOnClickListener( this);
		
		// The third label shows its reminder icon when there is no session, or when the value
		// stored under the user id is not a prefix of today's yyyy-MM-dd; the "N" default never
		// matches.
		if (MyApp.getTopSession() == null) {
			labelViews[2].setImageResource(R.drawable.myfanlipri);
		} else {
			String userId = MyApp.getUserId();
			SharedPreferences sharedPreferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
			String lastRefreshDate = sharedPreferences.getString(userId, "N");
			String todayDateStr =  new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if(!todayDateStr.startsWith(lastRefreshDate)) {//最后刷新日期不是今天时显示提醒图标
				labelViews[2].setImageResource(R.drawable.myfanlipri);
			}
		}
		focusView = (ImageView) findViewById(R.id.label_focus);
		popup = (LinearLayout) findViewById(R.id.popup);
		popup.setOnTouchListener(new MainTouchListener(this));

		// Start and end are equal and the duration is 0, so this only triggers onAnimationEnd,
		// which highlights tab 0 and selects it in the TabHost.
		int offset = (labelViews[currentTab].getLeft() + labelViews[currentTab].getRight() - focusView.getWidth()) / 2;
		labelViews[currentTab].setImageResource(normalIcons[currentTab]);
		this.currentTab = 0;
		int toX = offset;
		TranslateAnimation animation = new TranslateAnimation(offset, toX, focusView.getTop(), focusView.getTop());
		animation.setFillAfter(false);
		animation.setDuration(0);
		animation.setAnimationListener(this);
		focusView.setVisibility(View.VISIBLE);
		focusView.startAnimation(animation);
		
		Intent intent = getIntent();
		// Extras are checked in this order, and only the first one present is followed: itemId,
		// pageArgument, keyword, url.
		if (intent.hasExtra("itemId")) {
			Intent details = new Intent(this, ItemDetailActivity.class);
			details.putExtra("itemId", intent.getStringExtra("itemId"));
			startActivity(details);
		} else if (intent.hasExtra("pageArgument")) {
			Intent items = new Intent(this, FocusActivity.class);
			items.putExtra("focusId", intent.getStringExtra("pageArgument"));
			items.putExtra("title", "店铺详情");
			startActivity(items);
		} else if (intent.hasExtra("keyword")) {
			Intent intents = new Intent(this, SearchResultActivity.class);
			intents.putExtra("keyword", intent.getStringExtra("keyword"));
			startActivity(intents);
		} else if (intent.hasExtra("url")) {
			Intent intents = new Intent(this, WebActivity.class);
			intents.putExtra("url", intent.getStringExtra("url"));
			startActivity(intents);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the LoginActivity result. Success selects the third tab; failure while
		// currentTab is 2 restores the reminder icon and jumps straight to tab 0 without
		// animation.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				selectTab(2);
			} else {
				if (currentTab==2){
					labelViews[currentTab].setImageResource(R.drawable.myfanlipri);
					currentTab = 0;
					focusView.setVisibility(View.GONE);
					labelViews[currentTab].setImageResource(selectedIcons[currentTab]);
					tabHost.setCurrentTab(currentTab);
				}
			}
		}else if (requestCode == 1001
				&& resultCode == Activity.RESULT_OK) {
			// A RESULT_OK for request code 1001 closes the shell.
			finish();
		}
	}

    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean propagate = true;
        final int keyCode  = event.getKeyCode();
        // Every back event is consumed: the first down press without repeat opens the exit prompt,
        // and up or repeated events are swallowed, so default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
        		new AlertDialog.Builder(this)
    			.setTitle(R.string.confirm)
    			.setMessage("要退出" + getString(R.string.app_name) + "客户端吗？")
    			.setPositiveButton(R.string.OK, new MainExitClickListener(this))
    			.setNegativeButton(R.string.cancel, new MainCancelClickListener(this))
    			.show();
        	}
        	
        	propagate = true;
        } else {
        	propagate = super.dispatchKeyEvent(event);
        }
        return propagate;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process once this activity is destroyed.
		System.exit(0);
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume and selects the third tab only once a session exists; until
		// then both flags stay set for a later resume.
		if (awaitingAuth && !TextUtils.isEmpty(MyApp.getTopSession())) {
			if (pendingGoto) {
				selectTab(2);
				pendingGoto = false;
			}

			awaitingAuth = false;
		}
		
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys "OUT" and "GOTO" must match those read in onCreate.
		outState.putBoolean("OUT", awaitingAuth);
		outState.putBoolean("GOTO", pendingGoto);
		
		super.onSaveInstanceState(outState);
	}
}
