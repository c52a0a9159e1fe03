package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 调度器在工作线程上运行的任务。到时(runAt)后依次调用 execute、markFinished、cleanup，
 * exclusive 时再调 doWork 释放占用的资源；prepared 的任务未取消、未结束则按 waitFor 的时间再排队。
 * execute 抛出异常的任务交还给服务(ServiceTask.acceptMessage(Task))。
 */
public abstract class Task extends SchedulerItem {
	private final int kind;
	long runAt;

	/** 周期任务：每次运行后重新排队 */
	public boolean prepared;
	public boolean cancelled;
	/** 任务已结束，不再排队 */
	public boolean interrupted;
	/** 任务占用了数据库等资源，结束时由 doWork 释放 */
	public boolean exclusive;

	public Task(int kind) {
		this.kind = kind;
	}

	/** 从现在起等待 delay 后运行 */
	public final void waitFor(long delay, TimeUnit unit) {
		// Absolute wall-clock time. For example, delay 5 SECONDS at time t gives runAt = t + 5000.
		runAt = System.currentTimeMillis() + unit.toMillis(delay);
	}

	public void execute() throws IOException, InterruptedException {
		// Subclasses that call super.execute() first stop here once cancelled, before doing any
		// work.
		if (cancelled)
			throw new InterruptedException("task cancelled");
	}

	public abstract void markFinished();

	protected abstract void doWork();

	@Override
	public int getType() {
		return kind;
	}

	/** 同时到时的任务中先运行优先级高的 */
	public int getPriority() {
		// All tasks tie at 0 unless a subclass overrides this.
		return 0;
	}

	public void cleanup() {
	}
}
