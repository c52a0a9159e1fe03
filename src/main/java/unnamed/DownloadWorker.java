package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件的线程。服务器忙(5xx)或连接出错时按 DownloadTask 的重试时间再试，最多 5 次。
 */
final class DownloadWorker extends Thread {
	static final int MAX_RETRIES = 5;
	final DownloadObserver observer;
	final DownloadTask task;

	DownloadWorker(DownloadObserver observer, DownloadTask task) {
		super("GexinSdkDownload-" + task.id);
		this.observer = observer;
		this.task = task;
	}

	@Override
	public final void run() {
		while (true) {
			// Each attempt first records RUNNING and its start time.
			task.state = DownloadStatus.RUNNING;
			task.lastTryTime = System.currentTimeMillis();
			observer.progress(task);
			task.state = download();
			// Any result other than WAITING_TO_RETRY ends the loop, including HTTP codes such as
			// 404.
			if (task.state != DownloadStatus.WAITING_TO_RETRY)
				break;
			task.retryCount++;
			// Starting from 0, the sixth failure gives TOO_MANY_RETRIES, so there are at most six
			// attempts.
			if (task.retryCount > MAX_RETRIES) {
				task.state = DownloadStatus.TOO_MANY_RETRIES;
				break;
			}
			observer.progress(task);
			// Polls every 100 ms; the retry rule itself is DownloadTask.canRetryAt.
			while (!task.canRetryAt(System.currentTimeMillis())) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Interruption returns without finished(), so the task stays in the observer's
					// map and the row keeps its last status.
					return;
				}
			}
		}
		observer.finished(task);
	}

	private int download() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(task.name).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			int code = conn.getResponseCode();
			if (code >= 500) {
				// Retry-After is read as seconds and stored in milliseconds; a missing or
				// non-numeric header gives 0.
				task.retryAfter = conn.getHeaderFieldInt("Retry-After", 0) * 1000;
				return DownloadStatus.WAITING_TO_RETRY;
			}
			// Any other code becomes the final state as is, e.g. 404.
			if (code != 200)
				return code;
			if (task.mimeType == null)
				task.mimeType = conn.getContentType();
			// -1 when the server sends no length.
			task.totalBytes = conn.getContentLength();
			task.downloadedBytes = 0;
			new File(task.fileName).getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(task.fileName);
			byte buffer[] = new byte[8192];
			long lastNotify = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				task.downloadedBytes += n;
				// Reports at most about every 500 ms; lastNotify starting at 0 makes the first
				// chunk report at once.
				if (System.currentTimeMillis() - lastNotify > 500) {
					lastNotify = System.currentTimeMillis();
					task.updateSpeed();
					observer.progress(task);
				}
			}
			out.close();
			in.close();
			return DownloadStatus.SUCCESS;
		} catch (IOException e) {
			Logger.debug("GexinSdk", "download failed: " + e);
			// Network errors retry with no delay from the server.
			task.retryAfter = 0;
			return DownloadStatus.WAITING_TO_RETRY;
		} finally {
			// Runs on every path, including the early returns.
			if (conn != null)
				conn.disconnect();
		}
	}
}
