/*
 * Returns activity.topClient.getTime() when called, which lets the time lookup be submitted as a
 * Callable task.
 */
package com.belvara.taofen8;

import java.util.concurrent.Callable;

// 授权页面取时间任务
final class TaobaoAuthTimeCallable implements Callable {
	TaobaoAuthTimeCallable(final TaobaoAuthActivity activity) {
		this.activity = activity;
	}

	// 返回授权页面 topClient 的时间
	@Override
	public final Object call() {
		return activity.topClient.getTime();
	}

	final TaobaoAuthActivity activity;
}
