package unnamed;

/**
 * 调度器处理的对象(任务、http 请求)的基类。
 */
public abstract class SchedulerItem {
	/**
	 * The scheduler dispatches by class; this code is not consulted there.
	 */
	public abstract int getType();
}
