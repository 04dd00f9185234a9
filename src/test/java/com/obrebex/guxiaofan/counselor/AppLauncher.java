/*
 * Drives MainActivity through create, then start and resume, then pause and stop, and prints the
 * web view's last loaded url after each stage. Going by MainActivityTest, the three prints should
 * show index.html, then the outBackground script, then the inBackground script.
 */
package com.obrebex.guxiaofan.counselor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its Android host would, with Robolectric as the host, and prints what the web
 * view loaded. Not a test: run it with mvn test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = app.create().get();
		System.out.println("loaded " + AppTestSupport.lastLoadedUrl(activity));
		app.start().resume();
		System.out.println("loaded " + AppTestSupport.lastLoadedUrl(activity));
		app.pause().stop();
		System.out.println("loaded " + AppTestSupport.lastLoadedUrl(activity));
		// Destroying ends the lifecycle, so the activity is not left running when the test
		// returns.
		app.destroy();
	}
}
