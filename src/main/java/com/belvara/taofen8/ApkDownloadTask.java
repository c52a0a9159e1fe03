/*
 * Downloads an APK from the first execute argument into the app save directory, then opens it with
 * the APK MIME type. The background step streams the download in 1024-byte chunks and checks the
 * activity's cancelled flag between chunks. onPostExecute branches on the returned string and
 * finishes the activity whatever the result.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

// apk 下载异步任务类
final class ApkDownloadTask extends AsyncTask {
	private ApkDownloadTask(final UpdateActivity activity) {
		this.activity = activity;
	}

	ApkDownloadTask(final UpdateActivity activity, byte b) {
		this(activity);
	}

	// 下载成功返回本地路径，取消返回空串，失败返回 null
	private String downloadApk(String... strings) {
		// Mode -1 selects temp.apk and any other mode selects taofen.apk. The return statement
		// repeats the same choice.
		String path = MyApp.getSaveDir() + (activity.mode == -1 ? "temp.apk" : "taofen.apk");
		File file = new File(path);
		BufferedOutputStream out = null;
		InputStream input = null;

		try {
			// A null or empty URL returns null before any file is created, and onPostExecute
			// reports that as a failure.
			if (TextUtils.isEmpty(strings[0])) {
				return null;
			}
			out = new BufferedOutputStream(
					new FileOutputStream(file));
			byte[] buff = new byte[1024];
			int size;
			input = new URL(strings[0]).openStream();

			size = input.read(buff);
			// Cancellation is checked once per chunk, so the download stops within one read after
			// the flag is set.
			while ((size != -1) && (!activity.cancelled)) {
				out.write(buff, 0, size);
				size = input.read(buff);
			}
			out.flush();
			out.close();
			input.close();
			// On cancellation the partial file is deleted and the empty string is returned.
			if (activity.cancelled){
				file.delete();
				return "";
			}
			return MyApp.getSaveDir() + (activity.mode == -1 ? "temp.apk" : "taofen.apk");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// A download that breaks off still closes both streams.
			try {
				if (out != null) out.close();
				if (input != null) input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 在后台进行 apk 下载
	@Override
	protected final Object doInBackground(Object[] p) {
		return downloadApk((String[]) p);
	}

	// 完成 apk 下载后，进行安装程序操作
	@Override
	protected final void onPostExecute(Object result) {
		String localFile = (String) result;
		super.onPostExecute(localFile);
		// A null result shows a short toast. A non-empty path starts a view intent for the file,
		// and the empty string from cancellation does neither.
		if (localFile == null) {
			Toast.makeText(activity, "\u4e0b\u8f7d\u5f02\u5e38\uff01", Toast.LENGTH_SHORT).show();
		} else if (!localFile.equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.setDataAndType(Uri.parse("file://" + localFile),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
		activity.finish();
	}

	final UpdateActivity activity;
}
