/*
 * Start-up screen. onCreate shows the load layout; if the "isCreated" flag in the "config"
 * preferences is true, it posts an empty message to its LoadHandler, otherwise it first asks
 * whether to create a shortcut and leaves the next step to the dialog's listeners.
 * copyDefaultIcons seeds the image cache with four bundled icons. Each is stored under saveDir
 * plus the md5 of its remote URL, the same naming the detail screen checks for cached images.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadActivity extends Activity {
	
	final Handler handler = new LoadHandler(this);
	
	// 把内置的图标从 assets 复制到图片缓存目录
	static void copyDefaultIcons(LoadActivity activity) {
		// Only the first icon's file is checked; if it exists, none of the four is copied.
		if (!new File(MyApp.getSaveDir()
				+ MobileApi.md5("http://img01.taobaocdn.com/imgextra/i1/70163957/T2Zw9KXbBaXXXXXXXX_!!70163957.png")).exists()) {
			try {
				String[] iconUrls = {
					"http://img01.taobaocdn.com/imgextra/i1/70163957/T2Zw9KXbBaXXXXXXXX_!!70163957.png",
					"http://img01.taobaocdn.com/imgextra/i1/70163957/T2dL47Xo0cXXXXXXXX_!!70163957.png",
					"http://img03.taobaocdn.com/imgextra/i3/70163957/T2XaJ7XklcXXXXXXXX_!!70163957.png",
					"http://www.shop-app.example/images/master/default/more.png"
				};
				// Paired by index with iconUrls; both arrays must keep the same order and four
				// entries, the loop's bound.
				String[] assetNames = {"wodeguanzhu.png", "juhuasuan.png", "tiantiantejia.png", "gengduo.png"};
				AssetManager assets = activity.getAssets();
				byte[] buffer = new byte[1024];
				for (int i = 0; i < 4; i++) {
					File file = new File(MyApp.getSaveDir() + MobileApi.md5(iconUrls[i]));
					// An existing file is overwritten; an IOException stops the loop and leaves
					// the files already written in place.
					BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
					InputStream in = assets.open(assetNames[i]);
					// Copies in 1 KB chunks until read returns -1 at the end of the asset.
					for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
						out.write(buffer, 0, read);
					}
					out.flush();
					out.close();
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.load);
		
		SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		Boolean isCreated = preferences.getBoolean("isCreated", false);
		// When "isCreated" is true, the shortcut dialog is skipped and the handler is signalled at
		// once.
		if (isCreated) {
			handler.sendEmptyMessage(-16777215);
		} else {
			//弹出是否创建快捷方式
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setOnCancelListener(new LoadDialogCancelListener(this))
			.setTitle(R.string.confirm)
			.setMessage("要创建" + getString(R.string.app_name) + "快捷方式吗？")
			.setPositiveButton(R.string.OK, new LoadPositiveListener(this))
			.setNegativeButton(R.string.cancel, new LoadDialogOkListener(this))
			.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending messages with this code so the handler does not act on them after the
		// activity is gone.
		handler.removeMessages(-16777214);
		super.onDestroy();
	}
}
