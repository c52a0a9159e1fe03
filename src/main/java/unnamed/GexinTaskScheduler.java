package unnamed;

import com.igexin.sdk.GexinMainService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 服务的调度器：一个工作线程按时间运行任务(Task)和立即要做的工作，
 * 另把事件(enqueue 后 flush)交给服务在主线程处理。服务启动前 getInstance() 为 null。
 * 请求按地址分派："socket…" 连接推送服务器，"disConnect…" 断开它，http 请求(HttpRequest)取回数据后交还服务。
 */
public final class GexinTaskScheduler implements Runnable {
	/**
	 * Set by the constructor. stop() clears it only while it still points at this scheduler, so
	 * stopping an older scheduler leaves a newer one in place.
	 */
	private static GexinTaskScheduler instance;

	final GexinMainService service;
	/**
	 * Kept unsorted and guarded by this. nextDueTask scans the whole list for the earliest task.
	 */
	private final ArrayList<Task> tasks = new ArrayList<Task>();
	/**
	 * Guarded by this. Any waiting job runs before even an overdue task.
	 */
	private final LinkedList<Object> jobs = new LinkedList<Object>();
	/**
	 * Has its own lock rather than this, so the reader thread can queue frames while the worker
	 * holds the scheduler lock.
	 */
	private final LinkedList<Object> events = new LinkedList<Object>();
	private final Thread worker;
	private volatile boolean stopped;
	/** 当前的长连接，未连上时为 null */
	volatile PushConnection connection;
	/** 长连接最近一次收发的时间和建立的时间 */
	public long lastUse;
	public long createdAt;

	public static GexinTaskScheduler getInstance() {
		return instance;
	}

	public GexinTaskScheduler(GexinMainService service) {
		this.service = service;
		// Published before the worker starts. A later scheduler replaces it here.
		instance = this;
		worker = new Thread(this, "GexinTaskScheduler");
		worker.start();
	}

	/** 排入任务；urgent 的任务立即到时，wake 时唤醒工作线程 */
	public final synchronized void submit(SchedulerItem item, boolean urgent, boolean wake) {
		// Tasks wait for their runAt. Any other item goes on the job queue and runs as soon as the
		// worker is free.
		if (item instanceof Task) {
			Task task = (Task) item;
			if (urgent)
				task.runAt = 0;
			tasks.add(task);
		} else {
			jobs.add(item);
		}
		// The item is queued either way. Without wake, a worker waiting on a long timeout sees it
		// only when that timeout ends.
		if (wake)
			notifyAll();
	}

	final synchronized void addJob(Object job, boolean urgent) {
		// Urgent jobs go ahead of those already queued, e.g. the login packet before older sends.
		if (urgent)
			jobs.addFirst(job);
		else
			jobs.addLast(job);
		notifyAll();
	}

	/** 按地址发出请求：连接或断开推送服务器 */
	public final void sendRequest(String url) {
		addJob(url, false);
	}

	/** 在长连接 conn 上发出一个包；发不出去时把 callback 交给服务执行。urgent 的包排在最前 */
	public final void sendPacket(String url, PushConnection conn, ClearFrame packet, boolean urgent,
			ServiceTask callback) {
		// Layout read by runJob: [1] connection, [2] frame, [3] callback, which may be null.
		addJob(new Object[] { url, conn, packet, callback }, urgent);
	}

	public final PushConnection getConnection() {
		return connection;
	}

	/** 记下一个要交给服务的事件 */
	public final void enqueue(Object event) {
		synchronized (events) {
			events.add(event);
		}
	}

	/** 把记下的事件交给服务 */
	public final void flush() {
		// Posts while holding the events lock, so an enqueue from another thread waits until the
		// list is drained.
		synchronized (events) {
			while (!events.isEmpty())
				service.post(events.removeFirst());
		}
	}

	public final synchronized void stop() {
		// The run loop checks this after waking; the notifyAll below wakes it.
		stopped = true;
		if (instance == this)
			instance = null;
		// A task that is running right now is not in the list. Setting cancelled still stops
		// runTask from resubmitting it.
		for (Task task : tasks)
			task.cancelled = true;
		tasks.clear();
		jobs.clear();
		closeConnection();
		notifyAll();
	}

	private void closeConnection() {
		// The field is cleared before closing, so connectionLost no longer matches this connection
		// and does not start a reconnect.
		PushConnection conn = connection;
		connection = null;
		if (conn != null)
			conn.close();
	}

	/** 读线程发现连接断了 */
	final void connectionLost(PushConnection conn) {
		// Only the current connection triggers a reconnect. A replaced or already dropped one is
		// ignored.
		if (connection == conn) {
			connection = null;
			service.post(new ServiceConnectTask(service));
		}
	}

	private Task nextDueTask(long now) {
		Task next = null;
		for (Task task : tasks) {
			// The earliest runAt wins. On a tie the higher priority wins, and on equal priority
			// the one earlier in the list.
			if (next == null || task.runAt < next.runAt
					|| (task.runAt == next.runAt && task.getPriority() > next.getPriority()))
				next = task;
		}
		return next;
	}

	@Override
	public final void run() {
		while (true) {
			Object job = null;
			Task task = null;
			synchronized (this) {
				if (stopped)
					return;
				// Jobs take precedence over due tasks.
				if (!jobs.isEmpty()) {
					job = jobs.removeFirst();
				} else {
					long now = System.currentTimeMillis();
					task = nextDueTask(now);
					if (task != null && task.runAt <= now) {
						tasks.remove(task);
					} else {
						try {
							// wait(0) waits until notified. Otherwise runAt is after now, so the
							// timeout is positive. After waking, the loop rescans because queues
							// may have changed.
							wait(task == null ? 0 : task.runAt - now);
						} catch (InterruptedException e) {
							// An interrupt ends the worker for good.
							return;
						}
						continue;
					}
				}
			}
			// Runs outside the lock, so callers of submit and addJob are not blocked during
			// network I/O.
			if (job != null)
				runJob(job);
			else
				runTask(task);
		}
	}

	private void runTask(Task task) {
		// A thrown task is logged and handed to the service instead of being rescheduled.
		boolean failed = false;
		try {
			task.execute();
		} catch (Throwable e) {
			Logger.debug("GexinSdk", "task failed: " + e);
			failed = true;
		}
		// These always run, whether or not execute threw.
		task.markFinished();
		task.cleanup();
		if (task.exclusive)
			task.doWork();
		if (failed)
			service.post(task);
		else if (task.prepared && !task.cancelled && !task.interrupted)
			submit(task, false, false);
	}

	private void runJob(Object job) {
		if (job instanceof HttpRequest) {
			http((HttpRequest) job);
			// Posted even after a failure. The service reads request.success to tell the cases
			// apart.
			service.post(job);
		} else if (job instanceof String) {
			String url = (String) job;
			// Dispatch is by prefix. Any other string is dropped.
			if (url.startsWith("socket"))
				connect(url);
			else if (url.startsWith("disConnect"))
				closeConnection();
		} else if (job instanceof Object[]) {
			Object[] send = (Object[]) job;
			PushConnection conn = (PushConnection) send[1];
			try {
				// A packet meant for an older connection fails as not connected rather than going
				// out on the new one.
				if (conn == null || conn != connection)
					throw new IOException("not connected");
				conn.write((ClearFrame) send[2]);
			} catch (Exception e) {
				Logger.debug("GexinSdk", "send failed: " + e);
				// A write failure on the live connection closes it. The callback then lets the
				// service recover.
				if (conn != null && conn == connection)
					closeConnection();
				if (send[3] != null)
					service.post(send[3]);
			}
		}
	}

	/** 有数据时 POST，否则 GET；应答交给请求的 handleResponse */
	private void http(HttpRequest request) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.url).openConnection();
			// 20 s for both connecting and each read.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (request.data != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				OutputStream out = conn.getOutputStream();
				out.write(request.data);
				out.close();
			}
			// Any status other than 200 counts as failure.
			if (conn.getResponseCode() != 200)
				throw new IOException("http " + conn.getResponseCode());
			// This is -1 when the server sends no Content-Length. The body is still read fully
			// into memory.
			request.length = conn.getContentLength();
			request.stream = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte buffer[] = new byte[8192];
			int n;
			while ((n = request.stream.read(buffer)) != -1)
				body.write(buffer, 0, n);
			request.stream.close();
			request.handleResponse(body.toByteArray());
		} catch (Exception e) {
			Logger.debug("GexinSdk", "http failed: " + request.url + " " + e);
			request.success = false;
		} finally {
			// Releases the connection on success and failure alike.
			if (conn != null)
				conn.disconnect();
		}
	}

	private void connect(String url) {
		// Already connected: report the existing connection again instead of opening a second one.
		if (connection != null) {
			service.post(connection);
			return;
		}
		try {
			URI uri = new URI(url);
			Socket socket = new Socket();
			// A URL without a port gives -1, which InetSocketAddress rejects. The catch below
			// turns that into a reconnect task.
			socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 20000);
			createdAt = lastUse = System.currentTimeMillis();
			// The field is set before the reader starts, so the reader's connectionLost identity
			// check can match.
			connection = new PushConnection(this, socket);
			connection.start();
			Logger.debug("GexinSdk", "connected " + url);
			service.post(connection);
		} catch (Exception e) {
			Logger.debug("GexinSdk", "connect failed: " + e);
			service.post(new ServiceConnectTask(service));
		}
	}
}
