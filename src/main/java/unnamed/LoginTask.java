/*
 * Login task that, at construction, records the data-pending flag on the service and clears its
 * pending login. On execute it either logs in or, on the already-running path, reports the session
 * to the UI.
 */
package unnamed;

import android.os.Bundle;

import com.igexin.sdk.GexinMainService;

public final class LoginTask extends ServiceTask {

	boolean firstRun = true;

	public LoginTask(GexinMainService service, boolean dataPending) {
		super(service);
		// firstRun is cleared here, so execute takes the login branch unless the field is set true
		// afterwards.
		this.firstRun = false;
		service.dataPending = dataPending;
		service.pendingLogin = false;
	}

	@Override
	public final void execute() {
		if (this.firstRun && GexinDataStore.running == true) {
			if (!GexinDataStore.hasLoginSuccess) {
				GexinDataStore.hasLoginSuccess = true;
			}
			Bundle bundle = new Bundle();
			bundle.putString("clientID", GexinDataStore.getEncodedSession());
			service.sendUiUpdate(2, bundle);
		} else {
			int loginStatus = service.login(true);
			if (loginStatus == 1)
				PushMessageHandler.heartbeatMissCount = 0;
			else if (loginStatus == 0)
				service.sendUiUpdate(6, null);
		}
		this.start();
	}

	@Override
	public final void onStart() {
	}
}
