package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.io.File;

/**
 * 分享页面: the share text (title and link) with a picture, either the screenshot FanliActivity
 * saved ("shot") or the prize item's image from ShakeActivity, sent on through the system's share
 * chooser.
 */
public class ShareActivity extends Activity implements View.OnClickListener, ImageCallback {

	EditText contentEdit;
	ImageView photoView;

	String imageUrl;
	String itemId;
	/**
	 * The saved screenshot, or null when the starter wrote none.
	 */
	File shot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share);

		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("imageUrl");
		itemId = intent.getStringExtra("itemId");
		// The file is not written here; the starter must have saved it before sending the flag.
		if (intent.getBooleanExtra("shot", false)) {
			shot = new File(MyApp.getSaveDir() + "shot.png");
		}

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.content);
		// A missing shareTitle or shareUrl is concatenated as the word "null".
		contentEdit.setText(intent.getStringExtra("shareTitle") + " " + intent.getStringExtra("shareUrl"));

		((TextView) findViewById(R.id.rule)).setText(intent.getStringExtra("shareRule"));

		TextView titleView = (TextView) findViewById(R.id.title);
		photoView = (ImageView) findViewById(R.id.photo);
		// Without itemId the title is hidden and no view opens an item.
		if (TextUtils.isEmpty(itemId)) {
			titleView.setVisibility(View.GONE);
		} else {
			// A prize item: its title and prices, and a tap opens it.
			titleView.setText(intent.getStringExtra("title") + "\n¥" + intent.getStringExtra("price")
					+ "  返 " + intent.getStringExtra("fanli"));
			titleView.setOnClickListener(this);
			photoView.setOnClickListener(this);
		}

		// The screenshot wins over imageUrl; if the file cannot be decoded, the photo is left
		// blank.
		if (shot != null) {
			photoView.setImageBitmap(BitmapFactory.decodeFile(shot.getPath()));
		} else if (!TextUtils.isEmpty(imageUrl)) {
			// The placeholder shows until the download arrives in onDrawableLoaded.
			photoView.setImageResource(R.drawable.default_100);
			Drawable cachedImage = ImageLoader.getInstance().getDrawable(imageUrl, this);
			if (cachedImage != null) {
				photoView.setImageDrawable(cachedImage);
			}
		} else {
			// With neither image, the photo is hidden.
			photoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send:
			Intent send = new Intent(Intent.ACTION_SEND);
			// Sends whatever the user edited, not the original text.
			send.putExtra(Intent.EXTRA_TEXT, contentEdit.getText().toString());
			if (shot != null) {
				// With a screenshot, the image goes as a file URI beside the text; otherwise only
				// the text is sent, even when a prize image is shown.
				send.setType("image/png");
				send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shot));
			} else {
				send.setType("text/plain");
			}
			// The chooser appears every time, even if the user has picked a default app.
			startActivity(Intent.createChooser(send, getString(R.string.share_title)));
			break;
		// Title and photo clicks land here; they are registered only when itemId is not empty.
		default:
			Intent intent = new Intent(this, ItemDetailActivity.class);
			intent.putExtra("itemId", itemId);
			// Prices are forwarded unchanged from the intent that started this screen.
			intent.putExtra("oldPrice", getIntent().getStringExtra("oldPrice"));
			intent.putExtra("price", getIntent().getStringExtra("price"));
			intent.putExtra("fanli", getIntent().getStringExtra("fanli"));
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		// Only one image is ever requested here, so the url is not checked.
		photoView.setImageDrawable(drawable);
	}
}
