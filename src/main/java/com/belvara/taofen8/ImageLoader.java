/*
 * Loads images by URL through one lazily created singleton, which checks a memory LRU cache first.
 * After that it tries a file cache in MyApp.getSaveDir(), named by the URL's md5, and finally a
 * network download. On a memory miss, getDrawable marks the URL in loadingUrls, queues a LoadTask
 * on the pool and returns null. The task later fills the cache and posts the drawable to the
 * callback. Downloads go through an HTTP proxy when MyApp supplies a host, and files are decoded
 * down-sampled relative to a 400 pixel size.
 */
package com.belvara.taofen8;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.belvara.taofen8.api.MobileApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader {
	private static ImageLoader instance = null;
	/**
	 * Holds BitmapDrawables keyed by URL, measured in bytes by BitmapCache.
	 */
	android.support.v4.util.LruCache memoryCache;
	
	private BlockingQueue workQueue = null;
	private ThreadPoolExecutor executor = null;
	
	/**
	 * Used as a set of URLs whose task is queued or running, and the values are always null. It is
	 * locked on itself because pool threads remove entries.
	 */
	HashMap loadingUrls;
	Handler mainHandler;
	
	private ImageLoader() {
		this.memoryCache = new BitmapCache(this, MyApp.getImageCacheSize());//获取内存图片缓存大小
		this.loadingUrls = new HashMap();
		this.workQueue = new LinkedBlockingQueue(10);
		// Four core threads run tasks first, then up to 10 tasks wait in the queue. After that
		// extra threads start, up to 128 in total. Beyond that, execute throws
		// RejectedExecutionException, and extra threads that sit idle end after one second.
		this.executor = new ThreadPoolExecutor(4, 128, 1, TimeUnit.SECONDS, workQueue);
		// Bound to the looper of the thread that creates the singleton, so callbacks run there.
		this.mainHandler = new Handler();
	}
	
	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}
	
	public static Drawable downloadDrawable(String urlString) {
		Drawable drawable = null;
		if (urlString == null)
			return drawable;
		
		String fileName = "";
		if (urlString != null && urlString.length() != 0)
			fileName = MobileApi.md5(urlString);
		String filePath = MyApp.getSaveDir() + fileName;
		File file = new File(filePath);
		if (!file.exists() && !file.isDirectory()) {
			BufferedOutputStream bos = null;
			InputStream is = null;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(file));
				byte[] buffer = new byte[1024];
				URL url;
				HttpURLConnection connection;
				if (!TextUtils.isEmpty(MyApp.getProxyHost())) {
					Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(MyApp.getProxyHost(), MyApp.getProxyPort()));
					url = new URL(urlString);
					connection = (HttpURLConnection) url.openConnection(proxy);
				} else {
					url = new URL(urlString);
					connection = (HttpURLConnection) url.openConnection();
				}
				is = connection.getInputStream();
				
				int len = -1;
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				bos.flush();
				bos.close();
				is.close();
				
				// A file that does not decode as an image is deleted, so it is not served from
				// disk later.
				drawable = decodeDrawable(file.toString());
				if (drawable == null) {
					file.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A download that failed part way is not kept, so the next request downloads again.
				file.delete();
			} catch (OutOfMemoryError e) {
				// On OutOfMemoryError the method returns null but keeps the downloaded file, so a
				// later request decodes it from disk.
				e.printStackTrace();
				System.gc();
			} finally {
				// A failed download still closes both streams.
				try {
					if (bos != null) bos.close();
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				// A file already exists on disk, so no network request is made.
				drawable = decodeDrawable(file.toString());
				if (drawable == null) {
					file.delete();
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
		}
	    return drawable;
	}
	
	private static Drawable decodeDrawable(String path) {
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inJustDecodeBounds = true;

		 // This first pass reads only the dimensions, and -1 means the file is not a decodable
		 // image.
		 BitmapFactory.decodeFile(path, options);

		 if ((options.outWidth == -1) || (options.outHeight == -1)) 
		     return null;

		 // the sample size is based on the shorter side
		 int originalSize = (options.outWidth > options.outHeight) ? options.outHeight : options.outWidth;
		 
		 int dimenSize = 400;
		 
		 // A 1200x800 image has a shorter side of 800, and 800/400 = 2 gives a sample size of 2. A
		 // 500x300 image rounds 0.75 to 1 and decodes at full size.
		 options.inSampleSize = (options.outHeight > dimenSize || options.outWidth > dimenSize) ? Math.round((float)originalSize / (float)dimenSize) : 1;
		 options.inJustDecodeBounds = false;

	     Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		 
		 if (bitmap != null)
		     return new BitmapDrawable(bitmap);
		
		 return null;
	}

	/**
	 * Returns null for an empty URL, for a freshly queued load and for a URL already loading. In
	 * the last case no task is queued and this caller's callback is not kept, so it never receives
	 * that image.
	 */
	public final Drawable getDrawable(String urlString, ImageCallback callback) {
		if (TextUtils.isEmpty(urlString)) {
			return null;
		}
		Drawable drawable = (Drawable) this.memoryCache.get(urlString);
		if (drawable == null) {
			// The check and the put happen under one lock, so two callers cannot both queue the
			// same URL.
			synchronized (this.loadingUrls) {
				if (this.loadingUrls.containsKey(urlString))
					return null;
				this.loadingUrls.put(urlString, null);
			}
			// The URL is marked as loading before the task is queued. LoadTask always clears that
			// mark, on success and on failure; a task the full pool turns away clears it here.
			try {
				this.executor.execute(new LoadTask(this, urlString, callback));
			} catch (RejectedExecutionException e) {
				synchronized (this.loadingUrls) {
					this.loadingUrls.remove(urlString);
				}
			}
			return null;
		}
		return drawable;
	}
}
