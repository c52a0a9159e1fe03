package com.belvara.taofen8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

/**
 * 更多页面：检查更新、清除缓存、意见反馈、帮助、邀请好友
 */
public class MoreActivity extends Activity implements View.OnClickListener {
	LinearLayout popup = null;
	/**
	 * Set by ClearCacheDialogListener and cleared by ClearCacheTask when it is done.
	 */
	boolean clearing = false;
	Handler handler = new UpdateCheckHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);

		findViewById(R.id.check_update).setOnClickListener(this);
		findViewById(R.id.clear_cache).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.help).setOnClickListener(this);
		findViewById(R.id.commend).setOnClickListener(this);
		CheckBox smallImage = (CheckBox) findViewById(R.id.small_image);
		smallImage.setChecked("yes".equals(MyApp.getSmallImageSetting()));
		smallImage.setOnClickListener(this);

		popup = (LinearLayout)findViewById(R.id.popup);
		popup.setOnTouchListener(new ConsumeTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_update:
			// 结果由 UpdateCheckHandler 处理，并隐藏 popup
			popup.setVisibility(View.VISIBLE);
			MobileApi.checkVersion(getVersionName(), handler);
			break;
		case R.id.clear_cache:
			if (clearing) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.confirm)
						.setMessage("正在清除缓存，请稍候！")
						.setPositiveButton(R.string.OK, new DismissDialogListener(this))
						.show();
			} else {
				new AlertDialog.Builder(this)
						.setTitle(R.string.confirm)
						.setMessage("确定要清除缓存吗？")
						.setPositiveButton(R.string.OK, new ClearCacheDialogListener(this))
						.setNegativeButton(R.string.cancel, new CancelDialogListener(this))
						.show();
			}
			break;
		case R.id.small_image:
			// 省流量：商品详情页只显示小图
			getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("smallImage", ((CheckBox) v).isChecked() ? "yes" : "no").commit();
			break;
		case R.id.feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.help:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.commend:
			// 邀请链接里带用户 id，未登录时没有
			if (TextUtils.isEmpty(MyApp.getUserId())) {
				Toast.makeText(this, "请先登录淘宝账号！", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(this, CommendActivity.class));
			}
			break;
		}
	}

	private String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
