/*
 * Base for tasks that wait a given number of milliseconds before running; execute performs the
 * parent step and then the subclass's executeDelayed.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public abstract class DelayedTask extends Task {
	long delay;

	// Constructors
	private DelayedTask(long delay) {
		super(5);
		// The stored delay equals the argument, and it is handed to waitFor in milliseconds at
		// construction.
		this.delay = 0L > 0L ? delay
				+ (0L - System.currentTimeMillis()) : delay;
		waitFor(this.delay, TimeUnit.MILLISECONDS);
	}

	public DelayedTask(long delay, byte unused) {
		this(delay);
	}

	// Protected Methods
	protected abstract void executeDelayed();

	@Override
	public final void execute() throws IOException, InterruptedException {
		super.execute();
		executeDelayed();
	}

	@Override
	public final void markFinished() {
	}

	@Override
	protected final void doWork() {
	}
}
