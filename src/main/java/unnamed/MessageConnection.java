package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.igexin.messaging.MessageManager;

/**
 * MessageManager 备用的绑定(取同一个接口)。
 */
public final class MessageConnection implements ServiceConnection {
	final MessageManager manager;

	public MessageConnection(MessageManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		manager.service = SdkServiceBinder.asInterface(binder);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		manager.service = null;
	}
}
