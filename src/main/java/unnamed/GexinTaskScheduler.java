package unnamed;

import com.igexin.sdk.GexinMainService;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 服务的调度器：一个工作线程按时间运行任务(Task)和立即要做的工作，
 * 另把事件(enqueue 后 flush)交给服务在主线程处理。服务启动前 getInstance() 为 null。
 */
public final class GexinTaskScheduler implements Runnable {
	private static GexinTaskScheduler instance;

	final GexinMainService service;
	private final ArrayList<Task> tasks = new ArrayList<Task>();
	private final LinkedList<Object> jobs = new LinkedList<Object>();
	private final LinkedList<Object> events = new LinkedList<Object>();
	private final Thread worker;
	private volatile boolean stopped;

	public static GexinTaskScheduler getInstance() {
		return instance;
	}

	public GexinTaskScheduler(GexinMainService service) {
		this.service = service;
		instance = this;
		worker = new Thread(this, "GexinTaskScheduler");
		worker.start();
	}

	/** 排入任务；urgent 的任务立即到时，wake 时唤醒工作线程 */
	public final synchronized void submit(BaseMessage2 item, boolean urgent, boolean wake) {
		if (item instanceof Task) {
			Task task = (Task) item;
			if (urgent)
				task.runAt = 0;
			tasks.add(task);
		} else {
			jobs.add(item);
		}
		if (wake)
			notifyAll();
	}

	final synchronized void addJob(Object job, boolean urgent) {
		if (urgent)
			jobs.addFirst(job);
		else
			jobs.addLast(job);
		notifyAll();
	}

	/** 记下一个要交给服务的事件 */
	public final void enqueue(Object event) {
		synchronized (events) {
			events.add(event);
		}
	}

	/** 把记下的事件交给服务 */
	public final void flush() {
		synchronized (events) {
			while (!events.isEmpty())
				service.post(events.removeFirst());
		}
	}

	public final synchronized void stop() {
		stopped = true;
		if (instance == this)
			instance = null;
		for (Task task : tasks)
			task.cancelled = true;
		tasks.clear();
		jobs.clear();
		notifyAll();
	}

	private Task nextDueTask(long now) {
		Task next = null;
		for (Task task : tasks) {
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
				if (!jobs.isEmpty()) {
					job = jobs.removeFirst();
				} else {
					long now = System.currentTimeMillis();
					task = nextDueTask(now);
					if (task != null && task.runAt <= now) {
						tasks.remove(task);
					} else {
						try {
							wait(task == null ? 0 : task.runAt - now);
						} catch (InterruptedException e) {
							return;
						}
						continue;
					}
				}
			}
			if (job != null)
				runJob(job);
			else
				runTask(task);
		}
	}

	private void runTask(Task task) {
		boolean failed = false;
		try {
			task.execute();
		} catch (Throwable e) {
			Logger.debug("GexinSdk", "task failed: " + e);
			failed = true;
		}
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
	}
}
