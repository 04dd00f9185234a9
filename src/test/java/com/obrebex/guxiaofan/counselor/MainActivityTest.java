/*
 * Checks MainActivity's start and lifecycle under Robolectric. The tests cover what the Cordova
 * web view loads and that CambioService is started. They check how moving to and from the
 * background sets the JPush alias and tells the page. They also check that activity results reach
 * every registered handler. Each test starts from cleared statics.
 */
package com.obrebex.guxiaofan.counselor;

import static com.obrebex.guxiaofan.counselor.AppTestSupport.lastLoadedUrl;
import static com.obrebex.guxiaofan.counselor.AppTestSupport.lastLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obrebex.service.CambioService;
import com.obrebex.tools.CambioTools;
import com.obrebex.tools.backgroup.CambioBackgroup;
import com.obrebex.tools.resource.CambioResource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void reset() throws Exception {
		AppTestSupport.resetAppStatics();
	}

	@Test
	public void startLoadsLaunchPageWithPluginAndStartsService() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

		assertEquals("file:///android_asset/www/index.html", lastLoadedUrl(activity));
		// cmdJs reaches this page only through a CambioTools that Cordova created at start.
		CambioTools.cmdJs("probe(%s);", null);
		// Null extras become an empty JSON object in place of %s, so the script reads probe({}).
		assertEquals("javascript:probe({});", lastLoadedUrl(activity));
		// This is the first service start recorded on the application, which here is the one the
		// activity made during create.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(CambioService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void foregroundAndBackgroundSetAliasAndTellThePage() throws Exception {
		ActivityController<MainActivity> app = AppTestSupport.startApp();
		MainActivity activity = app.get();
		// No alias is stored yet, so this literal Empty comes from the foreground path itself.
		assertEquals("setAlias Empty", lastLog("JPushInterface"));
		assertEquals("javascript:iosbackgroundapp.outBackground();", lastLoadedUrl(activity));
		assertFalse(CambioBackgroup.isBackground);

		// The alias is stored only now, so leaving the foreground is what sends it.
		CambioResource.put("jpush.alias", "user42");
		app.pause().stop();
		assertEquals("setAlias user42", lastLog("JPushInterface"));
		assertEquals("javascript:iosbackgroundapp.inBackground();", lastLoadedUrl(activity));
		assertTrue(CambioBackgroup.isBackground);

		app.start().resume();
		// Back in the foreground the alias returns to Empty, even though user42 is still stored.
		assertEquals("setAlias Empty", lastLog("JPushInterface"));
		assertEquals("javascript:iosbackgroundapp.outBackground();", lastLoadedUrl(activity));
		assertFalse(CambioBackgroup.isBackground);
	}

	@Test
	public void everyRegisteredHandlerGetsEachResult() {
		MainActivity activity = AppTestSupport.startApp().get();
		final List<String> got = new ArrayList<String>();
		for (final String name : new String[] { "first", "second" }) {
			activity.registerActivityResult(new MainActivity.IActivityResultHandler() {
				public void onActivityResultData(int requestCode, int resultCode, Intent intent) {
					got.add(name + " " + requestCode + " " + resultCode + " " + intent.getAction());
				}
			});
		}
		// -1 and 0 are RESULT_OK and RESULT_CANCELED. For each result the handlers run in the
		// order they were registered.
		activity.onActivityResult(7, -1, new Intent("picked"));
		activity.onActivityResult(8, 0, new Intent("cancelled"));

		// Both handlers see result 7, and only then do both see result 8, so the names alternate
		// within each result.
		assertEquals("[first 7 -1 picked, second 7 -1 picked, first 8 0 cancelled, "
				+ "second 8 0 cancelled]", got.toString());
	}
}
