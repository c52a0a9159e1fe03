/*
 * Shows one item's details. onCreate displays a loading layout with its overlay visible and asks
 * MobileApi to load the item named by the "itemId" extra, passing in this activity's handler.
 * showItemDetail takes the loaded detail and replaces the layout with the detail view. It can
 * rewrite image URLs to smaller variants on slow networks, wires the buttons and gallery, and
 * fills in price, rebate, seller credit and location, preferring values from the launching intent
 * over the loaded ones. Gallery selection moves the flag dots through onItemSelected, and a result
 * with request code 110 can move the gallery to a returned position.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.taofen8.api.ItemDetail;
import com.belvara.taofen8.api.ItemImage;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 详情展示
 */
public class ItemDetailActivity extends Activity implements OnItemSelectedListener {
	
	/**
	 * Indexed by credit level: index 0 is used for sellerType "B", and indices 1 to 20 match the
	 * clamped credit value, so the array must keep 21 entries.
	 */
	static final int[] sellerIcons = {
		R.drawable.tmall,
		R.drawable.seller_1_1,
		R.drawable.seller_1_2,
		R.drawable.seller_1_3,
		R.drawable.seller_1_4,
		R.drawable.seller_1_5,
		R.drawable.seller_2_1,
		R.drawable.seller_2_2,
		R.drawable.seller_2_3,
		R.drawable.seller_2_4,
		R.drawable.seller_2_5,
		R.drawable.seller_3_1,
		R.drawable.seller_3_2,
		R.drawable.seller_3_3,
		R.drawable.seller_3_4,
		R.drawable.seller_3_5,
		R.drawable.seller_4_1,
		R.drawable.seller_4_2,
		R.drawable.seller_4_3,
		R.drawable.seller_4_4,
		R.drawable.seller_4_5
	};
	
	ItemDetail itemInfo;
	String itemId;
	String title;
	/**
	 * tkRate, title, buyUrl, price, oldPrice and fanli are filled in by showItemDetail once the
	 * detail has loaded.
	 */
	String tkRate;
	String buyUrl;
	String price;
	String oldPrice;
	String fanli;
	Gallery gallery;
	/**
	 * One dot per child of the flagbar layout; dot i marks gallery position i.
	 */
	ImageView[] flagViews;
	/**
	 * The detail's image list, shared with the gallery adapter; its size decides how many dots
	 * after the first are made visible.
	 */
	ArrayList items;

	GalleryAdapter galleryAdapter = null;
	
	/**
	 * Gallery position whose dot onItemSelected last turned white; it starts at 0 to match
	 * setSelection(0).
	 */
	private int selectedIndex = 0;
	
	LinearLayout popup = null;
	
	/**
	 * Receives the outcome of the MobileApi.loadItemDetail call made in onCreate.
	 */
	Handler handler = new ItemDetailHandler(this);
	
	OnItemClickListener itemClickListener = new ItemDetailSlideListener(this);

	/**
	 * Touches views, so it must run on the UI thread. It calls setContentView and rebinds popup,
	 * gallery and all click listeners to views of item_detail. Image URLs in detail are rewritten
	 * in place before the adapter sees them.
	 */
	static void showItemDetail(ItemDetailActivity activity, ItemDetail detail) {
		// The network check runs only when the small-image setting is "yes"; otherwise the
		// full-size URLs are kept.
		if ("yes".equals(MyApp.getSmallImageSetting())) {
			NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			boolean fastNetwork = false;
			// With no active network, fastNetwork stays false, so images are treated as if on a
			// slow link; the same holds for types other than Wi-Fi or mobile.
			if (networkInfo != null) {
				int type = networkInfo.getType();
				int subtype = networkInfo.getSubtype();
				if (type == ConnectivityManager.TYPE_WIFI) {
					fastNetwork = true;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					// The listed 3G/4G subtypes count as fast; any other mobile subtype, such as
					// GPRS or EDGE, falls to default and counts as slow.
					switch (subtype) {
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_LTE:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						fastNetwork = true;
						break;
					default:
						fastNetwork = false;
						break;
					}
				}
			}
			// 慢速网络下，未缓存的图片改用 400x400 的小图
			if (!fastNetwork) {
				for (ItemImage image : detail.images) {
					String url = image.url;
					// An image already cached under the md5 of its URL keeps that URL, so it still
					// matches its cache file name; an uncached "a.jpg" becomes
					// "a.jpg_400x400.jpg".
					if (!TextUtils.isEmpty(url) && !new File(MyApp.getSaveDir() + MobileApi.md5(url)).exists()) {
						image.url = url + "_400x400.jpg";
					}
				}
			}
		}
		
		// Swaps the loading layout for the detail layout, so every findViewById after this
		// resolves against item_detail, and popup is rebound to the new overlay.
		activity.setContentView(R.layout.item_detail);
		activity.popup = (LinearLayout) activity.findViewById(R.id.popup);
		activity.popup.setOnTouchListener(new ItemDetailOverlayTouchListener(activity));
		activity.gallery = (Gallery) activity.findViewById(R.id.gallery_item);
		activity.gallery.setOnItemClickListener(activity.itemClickListener);
		activity.gallery.setOnItemSelectedListener(activity);
		((Button) activity.findViewById(R.id.back)).setOnClickListener(new ItemDetailBackListener(activity));
		((Button) activity.findViewById(R.id.buy)).setOnClickListener(new ItemDetailBuyListener(activity));
		((RelativeLayout) activity.findViewById(R.id.label)).setOnClickListener(new ItemDetailBuyAltListener(activity));
		((RelativeLayout) activity.findViewById(R.id.more)).setOnClickListener(new ItemDetailBuyNowListener(activity));
		activity.findViewById(R.id.props).setOnClickListener(new ItemDetailPageListener(activity));
		activity.findViewById(R.id.des).setOnClickListener(new ItemDetailPageListener(activity));
		activity.findViewById(R.id.trolley).setOnClickListener(new ItemDetailPageListener(activity));
		
		activity.items = (ArrayList) detail.images;
		// The adapter receives the gallery itself along with the shared items list, and is built
		// before setAdapter attaches it.
		activity.galleryAdapter = new GalleryAdapter(activity, activity, activity.items, activity.gallery);
		activity.tkRate = detail.tkRate;
		activity.title = detail.title;
		activity.buyUrl = detail.buyUrl;
		activity.gallery.setAdapter(activity.galleryAdapter);
		// Starts on the first image, matching selectedIndex 0.
		activity.gallery.setSelection(0);
		
		LinearLayout flagBar = (LinearLayout) activity.findViewById(R.id.flagbar);
		int flagCount = flagBar.getChildCount();
		activity.flagViews = new ImageView[flagCount];
		// Collects every dot in the flag bar in layout order, so dot i corresponds to gallery
		// position i.
		for (int i = 0; i < flagCount; i++) {
			activity.flagViews[i] = (ImageView) flagBar.getChildAt(i);
		}
		// Starts at 1, so the first dot keeps its layout visibility and one more dot is shown for
		// each further image; with 3 images, dots 1 and 2 become visible.
		for (int i = 1; i < activity.items.size(); i++) {
			activity.flagViews[i].setVisibility(View.VISIBLE);
		}
		
		((TextView) activity.findViewById(R.id.tv_name)).setText(detail.title);
		
		Intent intent = activity.getIntent();
		// The struck-through old price is hidden only when there is neither an "oldPrice" extra
		// nor a promotion price.
		if (!intent.hasExtra("oldPrice") && TextUtils.isEmpty(detail.promotionPrice)) {
			activity.oldPrice = null;
			((TextView) activity.findViewById(R.id.old_price)).setVisibility(View.GONE);
		} else {
			TextView oldPriceView = (TextView) activity.findViewById(R.id.old_price);
			// An intent extra wins; otherwise the regular price becomes the old price, because the
			// promotion price is then the current one.
			activity.oldPrice = intent.hasExtra("oldPrice") ? intent.getStringExtra("oldPrice") : detail.price;
			oldPriceView.setText(activity.oldPrice);
			oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		if (intent.hasExtra("price")) {
			activity.price = intent.getStringExtra("price");
		} else {
			// Without a "price" extra, a non-empty promotion price is shown, else the regular
			// price; with price "99" and promotion "79", this shows ¥79 and strikes through 99.
			activity.price = TextUtils.isEmpty(detail.promotionPrice) ? detail.price : detail.promotionPrice;
		}
		((TextView) activity.findViewById(R.id.price)).setText("¥" + activity.price);
		
		// The rebate text also prefers the "fanli" extra over the loaded value.
		activity.fanli = intent.hasExtra("fanli") ? intent.getStringExtra("fanli") : detail.fanli;
		((TextView) activity.findViewById(R.id.fanli)).setText("返 " + activity.fanli);
		
		((TextView) activity.findViewById(R.id.seller)).setText(detail.seller);
		
		TextView creditView = (TextView) activity.findViewById(R.id.credit);
		String credit = detail.credit;
		int creditLevel;
		// Empty or non-numeric credit counts as level 0; numeric values are clamped to 0..20, so
		// "35" becomes 20.
		if (!TextUtils.isEmpty(credit) && TextUtils.isDigitsOnly(credit)) {
			creditLevel = Math.min(Math.max(0, Integer.valueOf(credit).intValue()), 20);
		} else {
			creditLevel = 0;
		}
		// 天猫卖家显示天猫图标，否则按信用等级显示
		int creditIcon = detail.sellerType.equals("B") ? sellerIcons[0] : (creditLevel > 0 ? sellerIcons[creditLevel] : 0);
		// An icon id of 0 leaves the right drawable empty, so a seller that is not "B" and has
		// level 0 shows no icon.
		creditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, creditIcon, 0);
		
		((TextView) activity.findViewById(R.id.location)).setText(
				(TextUtils.isEmpty(detail.province) ? "" : detail.province + ",")
				+ (TextUtils.isEmpty(detail.city) ? "" : detail.city));
	}

	/**
	 * Request code 110 carries a gallery position under "selection"; any other code gets the
	 * default handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 110) {
			if (resultCode == Activity.RESULT_OK && data!=null && data.hasExtra("selection")) {
				gallery.setSelection(data.getIntExtra("selection", 0));
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// item_empty is a placeholder until showItemDetail swaps in the detail layout.
		setContentView(R.layout.item_empty);
		
		itemId = getIntent().getStringExtra("itemId");
		
		((Button) findViewById(R.id.back)).setOnClickListener(new ItemDetailCloseListener(this));
		popup = (LinearLayout) findViewById(R.id.popup);
		// This overlay listener is replaced when showItemDetail installs its own on the detail
		// layout's popup.
		popup.setOnTouchListener(new ItemDetailTouchListener(this));
		
		// The overlay stays shown while the detail loads.
		popup.setVisibility(View.VISIBLE);
		// The result is delivered to handler rather than returned here.
		MobileApi.loadItemDetail(itemId, handler);
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// Only the detail gallery moves the dots. The old dot turns black before selectedIndex
		// changes, then the new one turns white, so the white dot follows the selection.
		if (parent.getId() == R.id.gallery_item) {
			if (selectedIndex != position) {
				flagViews[selectedIndex].setImageResource(R.drawable.buttonblack);
				selectedIndex = position;
				flagViews[selectedIndex].setImageResource(R.drawable.buttonwhite);
			}
		}
	}

	/**
	 * Nothing is reset, so the last selected dot stays white.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
