package com.belvara.taofen8;

import stubs.ApiServer;

/**
 * The Application of every Robolectric test: Robolectric takes it by name ("Test" + the manifest's
 * MyApp). It starts the server stand-in and sets the system proxy before MyApp reads the proxy.
 */
public class TestMyApp extends MyApp {

	@Override
	public void onCreate() {
		// This must come before super.onCreate, because MyApp reads the proxy there.
		ApiServer.ensureStarted();
		super.onCreate();
	}
}
