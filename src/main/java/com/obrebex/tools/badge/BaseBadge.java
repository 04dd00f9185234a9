/*
 * Shared badge logic for implementations that supply options() and setBadge. The count lives as a
 * string under CambioBadge.KEY in CambioResource: getBadge reads it and saveBadge writes it.
 * addBadge adds to the stored count, so a stored "3" plus 2 calls setBadge(5).
 */
package com.obrebex.tools.badge;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.obrebex.tools.resource.CambioResource;

public abstract class BaseBadge implements BadgeInterface {

	protected Context ctx;
	protected Intent intent;

	public BaseBadge(Context ctx) {
		this.ctx = ctx;
	}

	public abstract boolean options();

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public static void saveBadge(int badge) {
		CambioResource.put(CambioBadge.KEY, String.valueOf(badge));
	}

	@Override
	public void clearBadge() {
		// Resets the count first, then removes the JPush notifications and all of the app's system
		// notifications.
		setBadge(0);
		JPushInterface.clearAllNotifications(ctx);
		//取消通知的显示  
		NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
	}

	@Override
	public int getBadge() {
		String badge = CambioResource.getString(CambioBadge.KEY);
		// A missing or empty value counts as 0; a non-numeric value makes parseInt throw
		// NumberFormatException.
		if(badge != null && !"".equals(badge)) {
			return Integer.parseInt(badge);
		}
		return 0;
	}

	@Override
	public void addBadge(int numAdd) {
		int badge = getBadge();
		badge += numAdd;
		setBadge(badge);
	}

}
