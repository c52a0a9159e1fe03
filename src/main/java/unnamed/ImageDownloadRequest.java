/*
 * Decodes a downloaded image and saves it as a PNG under a per-app folder in /sdcard/Sdk/ImgCache.
 * When the message service holds a task for imageKey, that task's action at index imageId supplies
 * a task id that replaces imageId in the file name. The static downloaded flag, shared by all
 * instances, holds the last decode result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.igexin.sdk.aidl.GexinMsgService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageDownloadRequest extends HttpRequest {
	// Fields
	private String imageKey;
	private int imageId;
	private int variant = -1;
	public static boolean downloaded = false;

	// Constructors
	public ImageDownloadRequest(String url, int imageId, String imageKey) {
		super(url);
		this.imageId = imageId;
		this.imageKey = imageKey;
	}

	public ImageDownloadRequest(String url, int imageId, String imageKey,
			int variant) {
		super(url);
		this.imageId = imageId;
		this.imageKey = imageKey;
		this.variant = variant;
	}

	// Methods
	@Override
	public final void handleResponse(byte[] data) throws IOException {
		downloaded = false;
		ListMessage tag = null;
		if (GexinMsgService.tasks.get(imageKey) != null) {
			tag = (ListMessage) ((TaskInfo) GexinMsgService.tasks.get(imageKey))
					.getActions().get(imageId);

			tag.setDate(tag.getTaskId() + ".png");
			// The task id must parse as an integer, or parseInt throws before any file is written.
			imageId = Integer.parseInt(tag.getTaskId());
		}

		// imageKey must contain a colon; its second colon-separated part names the app folder.
		String[] keys = imageKey.split(":");
		String appId = keys[1];
		File dir = new File("/sdcard/Sdk/ImgCache/");
		if (!dir.exists())
			dir.mkdirs();
		dir = new File("/sdcard/Sdk/ImgCache/" + appId + "/");
		if (!dir.exists())
			dir.mkdirs();

		// Example: key "x:app1", imageId 7 and variant 2 give /sdcard/Sdk/ImgCache/app1/7_2.png;
		// with variant -1 the "_2" is left out.
		StringBuilder path = new StringBuilder("/sdcard/Sdk/ImgCache/")
				.append(keys[1]).append("/").append(imageId);
		if (variant != -1)
			path = path.append("_" + variant);
		path = path.append(".png");

		String imgNames = path.toString();
		Logger.trace("DownloadRealImageHttpPlugin", "imgNames = " + imgNames);
		FileOutputStream fos = new FileOutputStream(imgNames);
		try {
			// Bytes that cannot be decoded yield a null bitmap, which is recorded as failed and
			// leaves downloaded false.
			Bitmap pic = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (pic != null) {
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				downloaded = true;
				Logger.record("downloadpopupimg|" + imageKey + "|" + url + "|success");
			} else {
				downloaded = false;
				Logger.record("downloadpopupimg|" + imageKey + "|" + url + "|failed");
			}
		} finally {
			fos.close();
		}
	}

	@Override
	public final int getType() {
		return 65557;
	}
}
