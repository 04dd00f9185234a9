/*
 * Shows the badge count as the number on one notification. setBadge first stores the count through
 * saveBadge, then posts a notification under CambioBadge.ID, but only when a push intent is set.
 * That notification takes its text and auto-cancel flag from the intent's extras. Every post
 * reuses that ID, so a new count replaces the earlier notification instead of adding another.
 */
package com.obrebex.tools.badge.general;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obrebex.guxiaofan.counselor.R;
import com.obrebex.tools.badge.BadgeInterface;
import com.obrebex.tools.badge.BaseBadge;
import com.obrebex.tools.badge.CambioBadge;

/**
 * 
 * @ClassName: BadgeImpl 
 * @Description: 通用 设置应用角标 (通知数字)
 *
 */
public class BadgeImpl extends BaseBadge implements BadgeInterface {

	public BadgeImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void setBadge(int numBedge) {
		saveBadge(numBedge);
		// With no intent the count is only stored and nothing is shown.
		if (intent != null) {
			Notification notification = new Notification.Builder(ctx)
					.setContentTitle("顾小烦通知")
					.setContentText(intent.getStringExtra(JPushInterface.EXTRA_ALERT))
					.setSmallIcon(R.drawable.icon).setNumber(numBedge)
					.setAutoCancel(intent.getBooleanExtra(CambioBadge.EXTRA_AUTO_CANCEL, false))
					.build();
			NotificationManager mNotificationManager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(CambioBadge.ID, notification);
		}
	}

	@Override
	public boolean options() {
		return true;
	}
}
