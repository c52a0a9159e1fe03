package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.igexin.messaging.MessageManager;

/**
 * MessageManager 与 GexinMsgService 的绑定：连上时记下接口，断开时清掉。
 */
public class AidlConnection implements ServiceConnection {
	final MessageManager manager;

	public AidlConnection(MessageManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		// Runs on the main thread; service stays null until connected and after a disconnect, so
		// callers must check it.
		manager.service = SdkServiceBinder.asInterface(binder);
		Logger.debug("MessageManager", "aidl connected, listener " + MessageManager.getListener(manager));
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Called when the service process is lost, not on unbind.
		manager.service = null;
		Logger.debug("MessageManager", "aidl disconnected");
	}
}
