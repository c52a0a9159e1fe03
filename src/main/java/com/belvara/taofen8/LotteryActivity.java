/*
 * Lottery screen that only binds the back button, the shake image and the coin image, each to its
 * own click listener.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.belvara.taofen8_mofashijia.R;

/**
 * 抽奖
 */
public class LotteryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lottery);
		
		((Button) findViewById(R.id.back)).setOnClickListener(new LotteryCloseClickListener(this));
		((ImageView) findViewById(R.id.shake)).setOnClickListener(new LotteryShakeClickListener(this));
		((ImageView) findViewById(R.id.coin)).setOnClickListener(new LotteryCoinClickListener(this));
	}
}
