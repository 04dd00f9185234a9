/*
 * Checks the badge path on a plain Android build and on MIUI. addBadge adds to a stored count and
 * shows it as the number on a notification. clearBadge zeroes the count and removes the
 * notification. Setting the MIUI version property makes the factory choose the MIUI badge.
 */
package com.obrebex.tools.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.obrebex.guxiaofan.counselor.AppTestSupport;
import com.obrebex.tools.resource.CambioResource;
import com.obrebex.tools.utils.MIUIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class CambioBadgeTest {

	private Context app;

	@Before
	public void reset() throws Exception {
		AppTestSupport.resetAppStatics();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void addBadgeRaisesTheNotificationCountAndClearResetsIt() throws Exception {
		// The push intent carries the alert text and the auto-cancel request that the general
		// BadgeImpl copies into its notification.
		Intent push = new Intent().putExtra(JPushInterface.EXTRA_ALERT, "new message")
				.putExtra(CambioBadge.EXTRA_AUTO_CANCEL, true);
		CambioBadge.addBadge(1, app, push);
		// Counts add up: 1 and then 2 store "3", and the single notification under CambioBadge.ID
		// shows 3.
		CambioBadge.addBadge(2, app, push);

		assertEquals("3", CambioResource.getString("badge"));
		NotificationManager notifications = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getNotification(CambioBadge.ID);
		assertEquals(3, shown.number);
		assertEquals("new message", shadowOf(shown).getContentText());
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);

		// Clearing through the factory's interface resets both the stored count and the posted
		// notification.
		CambioBadge.getBadgeFactory(app).getBadgeInterface(push).clearBadge();
		assertEquals(0, CambioBadge.getBadgeFactory(app).getBadgeInterface(push).getBadge());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void miuiIsToldByItsVersionPropertyAndPicksItsBadge() throws Exception {
		assertFalse(MIUIUtils.isMIUI());
		// The property is unset by default, so isMIUI was false; any non-empty value makes it
		// true.
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
		assertTrue(MIUIUtils.isMIUI());

		BadgeFactory factory = CambioBadge.getBadgeFactory(app);
		// A null intent is enough to choose the type, and the MIUI choice also makes isGeneral
		// false.
		assertTrue(factory.getBadgeInterface(null) instanceof com.obrebex.tools.badge.miui.BadgeImpl);
		assertFalse(factory.isGeneral());
	}
}
