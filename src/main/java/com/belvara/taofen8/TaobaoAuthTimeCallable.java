package com.belvara.taofen8;

import java.util.concurrent.Callable;

// 授权页面取时间任务
final class TaobaoAuthTimeCallable implements Callable {
	TaobaoAuthTimeCallable(final TaobaoAuthActivity activity) {
		this.activity = activity;
	}

	// 返回授权页面 calendar 的时间
	@Override
	public final Object call() {
		return activity.calendar.getTime();
	}

	final TaobaoAuthActivity activity;
}
