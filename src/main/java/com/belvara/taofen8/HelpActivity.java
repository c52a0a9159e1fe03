package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.belvara.taofen8_mofashijia.R;

/**
 * 帮助页面
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);

		Button backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new HelpCloseListener(this));
	}
}
