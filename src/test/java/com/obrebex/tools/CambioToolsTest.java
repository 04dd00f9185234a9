/*
 * Runs each CambioTools action through execute with JSON arguments, as Cordova's bridge would. The
 * activity is fully started, and the plugin instance is the one Cordova's plugin manager holds.
 * Robolectric shadows fake the system services each action reads, and a small content provider
 * fakes the media store. AppTestSupport.Callback turns each reply into "ok: ..." or "error: ..."
 * text. Actions that finish on another thread are awaited through waitFor or the callback's latch.
 */
package com.obrebex.tools;

import static com.obrebex.guxiaofan.counselor.AppTestSupport.lastLoadedUrl;
import static com.obrebex.guxiaofan.counselor.AppTestSupport.lastLog;
import static com.obrebex.guxiaofan.counselor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;

import com.obrebex.guxiaofan.counselor.AppTestSupport;
import com.obrebex.guxiaofan.counselor.AppTestSupport.Callback;
import com.obrebex.guxiaofan.counselor.MainActivity;
import com.obrebex.service.ActivityRunningThreadService;
import com.obrebex.tools.resource.CambioResource;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

/** The plugin's actions, called as Cordova's bridge calls CambioTools.execute. */
@RunWith(RobolectricTestRunner.class)
public class CambioToolsTest {

	private Context app;
	/**
	 * Kept so that each reading can name this sensor as its source.
	 */
	private Sensor proximity;
	private MainActivity activity;
	private CambioTools plugin;

	@Before
	public void startApp() throws Exception {
		AppTestSupport.resetAppStatics();
		app = RuntimeEnvironment.getApplication();
		// The device's proximity sensor exists before the plugin looks it up at start.
		proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		// With a maximum range of 5, the later test reads 5 as far and 0 as near.
		shadowOf(proximity).setMaximumRange(5f);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(proximity);
		activity = AppTestSupport.startApp().get();
		plugin = AppTestSupport.plugin(activity);
	}

	/**
	 * Asserts that the action is known, then blocks up to 10 s for its first reply. The varargs
	 * become the JSON array's items, in order.
	 */
	private String call(String action, Object... args) throws Exception {
		Callback callback = new Callback();
		assertTrue(plugin.execute(action, new JSONArray(args), callback));
		return callback.awaitText();
	}

	@Test
	public void isbackgroupAnswersByImportanceAndScreenLock() throws Exception {
		// Only the importance and the screen lock change below; the process is named after the
		// app's package.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
		// Foreground importance with the screen unlocked answers 0.
		assertEquals("ok: 0", call("isbackgroup"));

		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// The shadow keyguard now reports a locked screen, and a locked screen answers 1 even
		// while the process stays in the foreground.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		assertEquals("ok: 1", call("isbackgroup"));

		shadowOf(keyguard).setinRestrictedInputMode(false);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		// With the screen unlocked again, background importance also answers 1.
		assertEquals("ok: 1", call("isbackgroup"));
	}

	@Test
	public void toBackgroundMovesTheTaskBack() throws Exception {
		// No reply is awaited. The move happens on another thread, so the test polls the shadow
		// activity until it shows.
		assertTrue(plugin.execute("toBackground", new JSONArray(), new Callback()));
		waitFor(() -> shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void toQQOpensTheChatOrReportsThatNoAppTakesIt() throws Exception {
		assertEquals("ok: 0", call("toQQ", "12345"));
		// This is the intent QQ.to started, with the number appended to QQ's chat link.
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", chat.getDataString());

		// From here startActivity throws when no activity resolves the intent, and QQ.to passes
		// that exception's message back as an error.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(call("toQQ", "12345").startsWith("error: "));
	}

	@Test
	public void umengSignsTheProfileInAndOut() throws Exception {
		// The arguments are the id and then the provider; the logged profile joins them as
		// provider:id.
		assertEquals("ok: 0", call("umengLogin", "user42", "QQ"));
		assertEquals("signed in QQ:user42", lastLog("MobclickAgent"));
		assertEquals("ok: 0", call("umengLogout"));
		assertEquals("signed off QQ:user42", lastLog("MobclickAgent"));

		// With the second argument missing, execute throws JSONException instead of replying with
		// an error.
		assertThrows(JSONException.class,
				() -> plugin.execute("umengLogin", new JSONArray("[\"user42\"]"), new Callback()));
	}

	@Test
	public void updateActionsStoreTheirValuesAndAreHandled() throws Exception {
		// The two arguments are stored under ActivityRunningThreadService's APPID and URL keys.
		assertTrue(plugin.execute("updateAppId", new JSONArray("[\"app7\",\"http://host/\"]"),
				new Callback()));
		assertEquals("app7", CambioResource.getString(ActivityRunningThreadService.APPID));
		assertEquals("http://host/", CambioResource.getString(ActivityRunningThreadService.URL));

		assertTrue(plugin.execute("updateResource", new JSONArray("[\"jpush.alias\",\"user42\"]"),
				new Callback()));
		assertEquals("user42", CambioResource.getString("jpush.alias"));

		// An unknown action answers false, which Cordova takes to mean the action does not exist.
		assertFalse(plugin.execute("noSuchAction", new JSONArray(), new Callback()));
	}

	@Test
	public void proximityRoutesAudioAndHoldsTheWakeLock() throws Exception {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The plugin made its wake lock at start, so the latest wake lock is the one it takes and
		// frees.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(plugin.execute("sensorStart", new JSONArray(), new Callback()));
		// The listener is registered off the test thread, hence the wait.
		waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());

		// Two rounds show that near and far can repeat, with the lock taken and freed again each
		// time.
		for (int round = 0; round < 2; round++) {
			// Near (0): audio goes to the earpiece in communication mode with the speaker off, and
			// the wake lock is held.
			shadowOf(sensors).sendSensorEventToListeners(reading(0f));
			assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
			assertFalse(audio.isSpeakerphoneOn());
			assertTrue(lock.isHeld());

			// Far (5, the sensor's maximum): the speaker turns on in call mode and the lock is
			// freed.
			shadowOf(sensors).sendSensorEventToListeners(reading(5f));
			assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
			assertTrue(audio.isSpeakerphoneOn());
			assertFalse(lock.isHeld());
		}

		assertTrue(plugin.execute("sensorStop", new JSONArray(), new Callback()));
		waitFor(() -> shadowOf(sensors).getListeners().isEmpty());
		// Not reference counted, so sensorStop's release of the free lock raises no under-lock.
		assertFalse(shadowOf(lock).isReferenceCounted());
		assertFalse(lock.isHeld());
	}

	/**
	 * Builds one proximity reading whose only value is the distance.
	 */
	private SensorEvent reading(float distance) {
		return SensorEventBuilder.newBuilder().setSensor(proximity)
				.setValues(new float[] { distance }).build();
	}

	@Test
	public void formatFileurlResolvesContentUrls() throws Exception {
		// Registers MediaFiles under the authority media.test for the content resolver.
		Robolectric.setupContentProvider(MediaFiles.class, "media.test");
		assertEquals("ok: /sdcard/DCIM/1.jpg", call("formatFileurl", "content://media.test/images/1"));
		assertEquals("ok: /sdcard/DCIM/2.jpg", call("formatFileurl", "content://media.test/images/2"));
		// Row 3 is absent, so the empty cursor gives null. The action reports that as "url is
		// error" followed by the url.
		assertEquals("error: url is error content://media.test/images/3",
				call("formatFileurl", "content://media.test/images/3"));
		// No provider serves the authority nobody, and the action answers with the same error.
		assertEquals("error: url is error content://nobody/images/1",
				call("formatFileurl", "content://nobody/images/1"));
		assertEquals("ok: file:///sdcard/a.jpg", call("formatFileurl", "file:///sdcard/a.jpg"));
		// An empty url gives the "url is null" error, with nothing after the space.
		assertEquals("error: url is null ", call("formatFileurl", ""));
	}

	/** Stands in for the device's media store: rows 1 and 2 exist. */
	public static class MediaFiles extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String order) {
			// The columns follow the caller's projection, so the single DATA column that
			// FileHelper asks for is the one filled.
			MatrixCursor cursor = new MatrixCursor(projection);
			String id = uri.getLastPathSegment();
			// Only ids 1 and 2 get a row; any other id gives an empty cursor.
			if (id.equals("1") || id.equals("2")) {
				cursor.addRow(new Object[] { "/sdcard/DCIM/" + id + ".jpg" });
			}
			return cursor;
		}

		/**
		 * Only query is used here; the other operations answer nothing.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cmdJsGivesThePageTheExtrasAsJson() throws Exception {
		// A non-empty map is nested under extras, so the map with count 3 becomes
		// {"extras":{"count":3}} in place of %s.
		CambioTools.cmdJs("show(%s);", Collections.<String, Object>singletonMap("count", 3));
		assertEquals("javascript:show({\"extras\":{\"count\":3}});", lastLoadedUrl(activity));
		// An empty map gives {}, the same as null extras.
		CambioTools.cmdJs("show(%s);", Collections.<String, Object>emptyMap());
		assertEquals("javascript:show({});", lastLoadedUrl(activity));
	}
}
