/*
 * Shared helpers for the Robolectric tests. They clear the app's static state and start
 * MainActivity through its whole lifecycle. They reach into Cordova's web view by reflection to
 * get the CambioTools plugin and the last loaded url. They also read Robolectric's captured log,
 * poll for work done on other threads, and capture plugin replies through a CallbackContext
 * subclass. Tests call resetAppStatics first, in @Before, and start the app after it.
 */
package com.obrebex.guxiaofan.counselor;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obrebex.service.ActivityRunningThreadService;
import com.obrebex.tools.CambioTools;
import com.obrebex.tools.backgroup.CambioBackgroup;
import com.obrebex.tools.badge.BadgeFactory;
import com.obrebex.tools.badge.CambioBadge;
import com.obrebex.tools.resource.CambioResource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the Android host does and reads what the page and the plugin got. */
public final class AppTestSupport {

	/** The app's statics outlive a test inside Robolectric's sandbox; each test starts clean. */
	public static void resetAppStatics() throws Exception {
		// Each field is looked up by its declared name, so renaming one in the app makes this
		// throw NoSuchFieldException.
		field(CambioResource.class, "sp").set(null, null);
		((Map<?, ?>) field(CambioResource.class, "maps").get(null)).clear();
		field(CambioBadge.class, "badgeFactory").set(null, null);
		field(BadgeFactory.class, "currentBadgeInterface").set(null, null);
		// Setting this to null works only while isGeneral is a boxed field; reflection throws
		// IllegalArgumentException for a primitive one.
		field(BadgeFactory.class, "isGeneral").set(null, null);
		CambioBackgroup.isBackground = false;
		ActivityRunningThreadService.isAppRunning = false;
	}

	public static ActivityController<MainActivity> startApp() {
		// setup runs create, start, postCreate, resume and visible, so the page has already had
		// its foreground script when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static CordovaWebView appView(MainActivity activity) throws Exception {
		// appView is a protected field of CordovaActivity, so it is read by reflection.
		return (CordovaWebView) field(CordovaActivity.class, "appView").get(activity);
	}

	public static CambioTools plugin(MainActivity activity) throws Exception {
		return (CambioTools) appView(activity).getPluginManager().getPlugin("CambioTools");
	}

	public static String lastLoadedUrl(MainActivity activity) throws Exception {
		return shadowOf((WebView) appView(activity).getView()).getLastLoadedUrl();
	}

	/** The last message that the given tag logged, or null. */
	public static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// The log entries for a tag are kept oldest first, so the last entry is the newest.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	/** Waits for work that the plugin hands to Cordova's thread pool. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked every 20 ms until the 10 s deadline passes. A condition that is
		// already true returns at once without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}

	private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** A callback as Cordova's bridge hands it to the plugin, keeping the first result. */
	public static class Callback extends CallbackContext {
		private final CountDownLatch sent = new CountDownLatch(1);
		private volatile PluginResult result;

		public Callback() {
			// The null web view is never used, because sendPluginResult is overridden and does not
			// call super.
			super("test", null);
		}

		@Override
		public void sendPluginResult(PluginResult pluginResult) {
			// Later results, such as those from a plugin that keeps the callback, are dropped.
			// Counting down a latch that is already at zero does nothing.
			if (result == null) {
				result = pluginResult;
			}
			sent.countDown();
		}

		/** "ok: message" or "error: message". */
		public String awaitText() throws InterruptedException {
			if (!sent.await(10, TimeUnit.SECONDS)) {
				throw new AssertionError("no callback in 10 s");
			}
			PluginResult r = result;
			// getStatus gives an int, so it is compared with the OK ordinal. Any other status,
			// including NO_RESULT, reads as an error.
			return (r.getStatus() == PluginResult.Status.OK.ordinal() ? "ok: " : "error: ")
					+ r.getStrMessage();
		}
	}
}
