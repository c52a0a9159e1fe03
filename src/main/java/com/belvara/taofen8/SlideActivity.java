package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * 宝贝图片全屏浏览：点图片返回所选位置，也可以从这里购买
 */
public class SlideActivity extends Activity {
	Gallery gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slide);

		Intent intent = getIntent();
		gallery = (Gallery) findViewById(R.id.gallery);
		// The image list is a serializable extra cast without a check. A missing extra gives the
		// adapter null.
		gallery.setAdapter(new SlideGalleryAdapter(this, this, (List) intent.getSerializableExtra("list"), gallery));
		// The gallery opens at the picture given by the selection extra, or at the first picture
		// when there is none.
		gallery.setSelection(intent.getIntExtra("selection", 0));
		gallery.setOnItemClickListener(new SlideSelectionListener(this));

		((Button) findViewById(R.id.buy)).setOnClickListener(new SlideBuyClickListener(this));

		((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.price)).setText("¥" + intent.getStringExtra("price"));
		((TextView) findViewById(R.id.fanli)).setText("返 " + intent.getStringExtra("fanli"));
		// 详情页只在有原价时才传 oldPrice
		TextView oldPriceView = (TextView) findViewById(R.id.old_price);
		if (intent.hasExtra("oldPrice")) {
			oldPriceView.setText(intent.getStringExtra("oldPrice"));
			// setPaintFlags replaces all of the view's paint flags with strike-through alone.
			oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			// GONE makes the view take no space, so the row closes up.
			oldPriceView.setVisibility(View.GONE);
		}
	}
}
