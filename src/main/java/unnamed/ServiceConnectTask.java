package unnamed;

import com.igexin.sdk.GexinMainService;

/**
 * 连接出错时由调度器交给服务执行：按网络错误处理，断开后稍后重新登录。
 */
public final class ServiceConnectTask extends ServiceTask {
	public ServiceConnectTask(GexinMainService service) {
		super(service);
	}

	@Override
	public final void execute() {
		service.pushHandler.onNetworkError();
		this.start();
	}

	/**
	 * Nothing to prepare on start; all the work is done in execute.
	 */
	@Override
	public final void onStart() {
	}
}
