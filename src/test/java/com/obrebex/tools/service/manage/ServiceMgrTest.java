/*
 * Checks ServiceMgr against a faked list of running services. It matches services by class name,
 * counts repeated entries, and sends a stop only for a service it finds running.
 */
package com.obrebex.tools.service.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.obrebex.service.CambioService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceMgrTest {

	@Test
	public void findsCountsAndStopsRunningServices() {
		Application app = RuntimeEnvironment.getApplication();
		String name = CambioService.class.getName();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The list holds CambioService twice and one other service, so CambioService counts 2.
		shadowOf(am).setServices(Arrays.asList(running(name), running("other.Service"), running(name)));

		assertTrue(ServiceMgr.isServiceRunning(app, name));
		assertFalse(ServiceMgr.isServiceRunning(app, "missing.Service"));
		assertEquals(2, ServiceMgr.getServiceRunningCount(app, name));
		assertEquals(0, ServiceMgr.getServiceRunningCount(app, "missing.Service"));

		ServiceMgr.stopService(app, "missing.Service", CambioService.class);
		// No stop is sent for a service that is missing from the list.
		assertNull(shadowOf(app).getNextStoppedService());
		ServiceMgr.stopService(app, name, CambioService.class);
		assertEquals(name, shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	private static ActivityManager.RunningServiceInfo running(String className) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		// Every entry shares one package, so only the class name tells them apart.
		info.service = new ComponentName("com.obrebex.guxiaofan.counselor", className);
		return info;
	}
}
