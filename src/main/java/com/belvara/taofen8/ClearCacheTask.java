/*
 * Deletes each entry directly inside the app save directory on a background thread, then clears
 * MoreActivity's clearing flag and shows a toast on the UI thread; subdirectories are not walked.
 */
package com.belvara.taofen8;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

final class ClearCacheTask extends AsyncTask<Void, Void, Void> {
	final MoreActivity activity;

	private ClearCacheTask(MoreActivity activity) {
		this.activity = activity;
	}

	ClearCacheTask(MoreActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Void doInBackground(Void... arg0) {
		File cacheDir = new File(MyApp.getSaveDir());
		if (cacheDir.exists()) {
			File[] files = cacheDir.listFiles();
			// listFiles returns null when the path is not a directory or cannot be read, so the
			// loop is skipped then.
			if (files != null) {
				for (File delFile : files) {
					delFile.delete();
				}
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.clearing = false;
		Toast.makeText(activity, "缓存已清空！", Toast.LENGTH_SHORT).show();
	}
}
