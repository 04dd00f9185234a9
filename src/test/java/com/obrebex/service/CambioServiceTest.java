/*
 * Checks CambioService's watch thread against a faked task list. While a task of the app's package
 * is listed, the thread marks the app as running and sets no alias. Once the list is empty, it
 * sets the stored jpush.alias.
 */
package com.obrebex.service;

import static com.obrebex.guxiaofan.counselor.AppTestSupport.lastLog;
import static com.obrebex.guxiaofan.counselor.AppTestSupport.waitFor;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.obrebex.guxiaofan.counselor.AppTestSupport;
import com.obrebex.tools.resource.CambioResource;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CambioServiceTest {

	@Before
	public void reset() throws Exception {
		AppTestSupport.resetAppStatics();
	}

	/** The watch polls every 5 s and never stops, so both stretches are seen by one service. */
	@Test
	public void watchSetsStoredAliasOnlyWhileAppIsNotRunning() throws Exception {
		ServiceController<CambioService> controller = Robolectric.buildService(CambioService.class);
		ActivityManager am = (ActivityManager) controller.get()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The top and base activity both name the app's package, so the watch finds the app
		// whichever of the two it reads.
		task.topActivity = new ComponentName("com.obrebex.guxiaofan.counselor", "Main");
		task.baseActivity = task.topActivity;
		shadowOf(am).setTasks(Collections.singletonList(task));
		CambioResource.put("jpush.alias", "user42");

		controller.create();
		// The watch runs on its own thread, hence the polling. The assertNull then shows that no
		// alias was set while the app counted as running.
		waitFor(() -> ActivityRunningThreadService.isAppRunning);
		assertNull(lastLog("JPushInterface"));

		// An empty task list reads as the app not running, which lets the stored alias through.
		shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		waitFor(() -> "setAlias user42".equals(lastLog("JPushInterface")));
	}
}
