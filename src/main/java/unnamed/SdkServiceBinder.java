package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.igexin.sdk.aidl.AidlService;

/**
 * AidlService 的 Binder 端(相当于 AIDL 生成的 Stub)。同一进程内绑定时直接得到服务端对象。
 */
public abstract class SdkServiceBinder extends Binder implements AidlService {
	static final String DESCRIPTOR = "com.igexin.sdk.aidl.AidlService";

	public SdkServiceBinder() {
		// Registered under DESCRIPTOR so that queryLocalInterface returns this object within the
		// same process.
		attachInterface(this, DESCRIPTOR);
	}

	public static AidlService asInterface(IBinder binder) {
		if (binder == null)
			return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		// A binder from another process has no local interface here, so this returns null rather
		// than a proxy.
		return local instanceof AidlService ? (AidlService) local : null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
