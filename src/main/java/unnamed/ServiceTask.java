/*
 * Base for service tasks: subclasses do their work in execute and finish with start, which calls
 * onStart only the first time; acceptMessage accepts everything by default.
 */
package unnamed;

import com.igexin.sdk.GexinMainService;

public abstract class ServiceTask {
	protected GexinMainService service;

	protected boolean started;

	public abstract void execute();

	public abstract void onStart();

	public ServiceTask(GexinMainService s) {
		super();
		service = s;
	}

	public boolean acceptMessage(Object o) {
		return true;
	}

	public boolean acceptMessage(Task t) {
		return true;
	}

	public final void start() {
		if (!this.started) {
			// started is set only after onStart returns, so an exception there leaves the task
			// unstarted.
			this.onStart();
			this.started = true;
		}
	}

	public final boolean isStarted() {
		return this.started;
	}
}
