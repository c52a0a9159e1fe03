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

/**
 * The shop edition's main screen (string shop_name set): tabs shop home, home pages, my rebate
 * and more, in the manner of MainActivity.
 */
public class ShopMainActivity extends TabActivity implements OnClickListener, AnimationListener {

	private ImageView[] labelViews;
	private ImageView focusView;
	LinearLayout popup = null;

	/**
	 * This is the index into labelViews, the icon arrays and the tabs, from 0 to 3. It changes
	 * when the slide starts, but the TabHost changes only when the slide ends.
	 */
	private int currentTab = 0;

	/**
	 * onCreate may replace normalIcons[2] with the reminder icon, so this array is per instance
	 * and not constant.
	 */
	private int[] normalIcons = new int[] { R.drawable.shop_tab_home, R.drawable.shop_tab_pages,
			R.drawable.shop_tab_fanli, R.drawable.shop_tab_more };
	private int[] selectedIcons = new int[] { R.drawable.shop_tab_home_selected, R.drawable.shop_tab_pages_selected,
			R.drawable.shop_tab_fanli_selected, R.drawable.shop_tab_more_selected };

	/**
	 * awaitingAuth means authorisation was opened from the rebate label. pendingGoto means tab 2
	 * should be selected once a session exists. Both survive recreation through the saved state.
	 */
	private boolean awaitingAuth = false;
	private boolean pendingGoto = false;

	private TabHost tabHost;

	/**
	 * Slides the highlight from the current label to the given one; the tab changes when the slide
	 * ends.
	 */
	public final void selectTab(int tabIndex) {
		// This is the x that centres the highlight over the current label. For example, a label
		// from 0 to 120 with an 80-wide highlight gives (0 + 120 - 80) / 2 = 20.
		int offset = (labelViews[currentTab].getLeft() + labelViews[currentTab].getRight() - focusView.getWidth()) / 2;
		labelViews[currentTab].setImageResource(normalIcons[currentTab]);
		// currentTab is updated now, so onAnimationEnd selects the new tab.
		this.currentTab = tabIndex;

		int toX = (labelViews[currentTab].getLeft() + labelViews[currentTab].getRight() - focusView.getWidth()) / 2;
		TranslateAnimation animation = new TranslateAnimation(offset, toX, focusView.getTop(), focusView.getTop());
		// The highlight does not stay at its end position. onAnimationEnd hides it and shows the
		// selected icon instead.
		animation.setFillAfter(false);
		animation.setDuration(300);
		animation.setAnimationListener(this);
		focusView.setVisibility(View.VISIBLE);
		focusView.startAnimation(animation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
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
		// A view id that is not a label leaves the tab unchanged.
		int tabIndex = currentTab;
		switch (v.getId()) {
		case R.id.label_1:
			tabIndex = 0;
			break;
		case R.id.label_2:
			tabIndex = 1;
			break;
		case R.id.label_3:
			// The rebate tab needs a session: without one, login or authorisation opens instead.
			if (currentTab != 2 && MyApp.getTopSession() == null) {
				String loginTime = this.getSharedPreferences("config", Context.MODE_PRIVATE).getString("loginTime", null);
				// A stored loginTime still in the future, in milliseconds, opens the login screen.
				// An empty, non-numeric or past value opens Taobao authorisation. Non-digit text
				// never reaches Long.valueOf.
				if (TextUtils.isEmpty(loginTime) || !TextUtils.isDigitsOnly(loginTime) || Long.valueOf(loginTime) <= System.currentTimeMillis()) {
					Intent intent = new Intent(this, TaobaoAuthActivity.class);
					intent.putExtra("AUTH", true);
					startActivity(intent);
					// onResume completes the switch to tab 2 once a session exists.
					awaitingAuth = true;
					pendingGoto = true;
				} else {
					// This uses request code 0. onActivityResult switches to tab 2 when the result
					// is RESULT_OK.
					startActivityForResult(new Intent(this, LoginActivity.class), 0);
				}
				// The tab does not change here in either case.
				return;
			}
			tabIndex = 2;
			break;
		case R.id.label_4:
			tabIndex = 3;
			break;
		}
		if (tabIndex != currentTab) {
			selectTab(tabIndex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop_main);

		// The pending authorisation state is restored under the keys written in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			awaitingAuth = savedInstanceState.getBoolean("OUT");
			pendingGoto = savedInstanceState.getBoolean("GOTO");
		}

		tabHost = getTabHost();

		// The tab order must match labelViews and the icon arrays. Index 2 is the rebate tab that
		// onClick guards.
		tabHost.addTab(tabHost.newTabSpec("0").setIndicator("0").setContent(new Intent(this, ShopHomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1").setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2").setContent(new Intent(this, MyFanliActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3").setContent(new Intent(this, MoreActivity.class)));

		int[] labelIds = { R.id.label_1, R.id.label_2, R.id.label_3, R.id.label_4 };
		labelViews = new ImageView[labelIds.length];
		for (int i = 0; i < labelIds.length; i++) {
			labelViews[i] = (ImageView) findViewById(labelIds[i]);
			labelViews[i].setOnClickListener(this);
		}

		if (MyApp.getTopSession() == null) {
			normalIcons[2] = R.drawable.shop_tab_fanli_reminder;
		} else {
			// The reminder icon stays until the rebate page has been refreshed today.
			SharedPreferences sharedPreferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
			// The date of the last refresh is stored under the user id. The default "N" never
			// starts a yyyy-MM-dd date, so a missing record shows the reminder. An empty stored
			// value prefixes every date and hides it.
			String lastRefreshDate = sharedPreferences.getString(MyApp.getUserId(), "N");
			String todayDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (!todayDateStr.startsWith(lastRefreshDate)) {
				normalIcons[2] = R.drawable.shop_tab_fanli_reminder;
			}
		}
		// This applies the rebate label's icon, which may have been swapped for the reminder
		// above.
		labelViews[2].setImageResource(normalIcons[2]);
		focusView = (ImageView) findViewById(R.id.label_focus);
		popup = (LinearLayout) findViewById(R.id.popup);
		popup.setOnTouchListener(new ShopMainTouchListener(this));

		// The first tab is shown selected directly, without the slide.
		labelViews[currentTab].setImageResource(selectedIcons[currentTab]);
		tabHost.setCurrentTab(currentTab);

		// Launch extras (a push message) open their screen over the tabs, the first match only.
		Intent intent = getIntent();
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
			Intent results = new Intent(this, SearchResultActivity.class);
			results.putExtra("keyword", intent.getStringExtra("keyword"));
			startActivity(results);
		} else if (intent.hasExtra("url")) {
			Intent web = new Intent(this, WebActivity.class);
			web.putExtra("url", intent.getStringExtra("url"));
			startActivity(web);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This is the result of the login screen started from onClick.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				selectTab(2);
			}
		} else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			// a forced update was refused
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first key-down opens the dialog. Key-up and repeats are consumed too, so
			// the default back handling never closes the activity.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.confirm)
						.setMessage("要退出" + getString(R.string.app_name) + "客户端吗？")
						.setPositiveButton(R.string.OK, new ShopMainExitListener(this))
						.setNegativeButton(R.string.cancel, new ShopMainCancelListener(this))
						.show();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		// A tab 2 switch waiting for authorisation completes once a session exists.
		if (awaitingAuth && !TextUtils.isEmpty(MyApp.getTopSession())) {
			// pendingGoto is cleared once used, so the switch happens only once per authorisation.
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
		outState.putBoolean("OUT", awaitingAuth);
		outState.putBoolean("GOTO", pendingGoto);
		super.onSaveInstanceState(outState);
	}
}
