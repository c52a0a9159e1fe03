package unnamed;

import com.igexin.messaging.MessageManager;

/**
 * MessageManager 备用的绑定：与 AidlConnection 一样取同一个接口。
 */
public final class MessageConnection extends AidlConnection {
	/**
	 * Same binding as the parent, built from a MessageManager.
	 */
	public MessageConnection(MessageManager manager) {
		super(manager);
	}
}
