package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

/**
 * 版本更新页面：提示新版本，下载 apk 后交给安装程序
 */
public class UpdateActivity extends Activity implements View.OnClickListener {

	// 201 可选更新，202 强制更新，-1 推广应用直接下载（存为 temp.apk）
	int mode;
	// 下载线程读取，取消时置位
	volatile boolean cancelled = false;

	private String updateUrl;
	private TextView messageView;
	private ImageView loadingView;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update);

		// Without a status extra the mode is 0. That mode shows the optional-update wording and
		// does not download automatically.
		mode = getIntent().getIntExtra("status", 0);
		updateUrl = getIntent().getStringExtra("updateUrl");

		messageView = (TextView) findViewById(R.id.update_message);
		loadingView = (ImageView) findViewById(R.id.update_loading);
		okButton = (Button) findViewById(R.id.update_ok);
		okButton.setOnClickListener(this);
		Button cancelButton = (Button) findViewById(R.id.update_cancel);
		cancelButton.setOnClickListener(this);

		// Only the forced mode turns the cancel button into exit.
		if (mode == 202) {
			messageView.setText(R.string.update_forced);
			cancelButton.setText(R.string.update_exit);
		} else {
			messageView.setText(R.string.update_optional);
		}
		// 推广应用由用户点击横幅而来，不再询问
		if (mode == -1) {
			// download runs here only after all the views above are bound, since it changes them.
			download();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.update_ok) {
			download();
		} else {
			refuse();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through refuse, so in forced mode it reports RESULT_OK just as the exit
			// button does.
			refuse();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 开始下载并显示下载动画
	private void download() {
		// OK is hidden so a second download cannot be started. Cancel stays visible to stop the
		// current one.
		okButton.setVisibility(View.GONE);
		messageView.setText(R.string.update_downloading);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.post(new UpdateAnimationRunner(this, loadingView));
		new ApkDownloadTask(this, (byte) 0).execute(new String[] { updateUrl });
	}

	// 不更新或取消下载；强制更新时返回 RESULT_OK，主界面据此退出程序
	private void refuse() {
		// cancelled is set before finish so a running download can see it.
		cancelled = true;
		if (mode == 202) {
			// Only the forced mode reports RESULT_OK. Other modes leave the default result.
			setResult(RESULT_OK);
		}
		finish();
	}
}
