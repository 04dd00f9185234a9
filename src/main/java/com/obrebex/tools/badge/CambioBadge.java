/*
 * Static entry point that adds to the badge count through a shared BadgeFactory created on first
 * use.
 */
package com.obrebex.tools.badge;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

/**
 * 设置角标
 */
public class CambioBadge {
	public static final String EXTRA_AUTO_CANCEL = "EXTRA_AUTO_CANCEL";
	public final static int ID = -450793490;
	public static final String KEY = "badge";

	/**
	 * Built with the context from the first call to getBadgeFactory; contexts passed later are
	 * ignored.
	 */
	private static BadgeFactory badgeFactory;

	/**
	 * 增加角标
	 */
	public static void addBadge(int badge, Context ctx, Intent intent) throws JSONException {
		getBadgeFactory(ctx).getBadgeInterface(intent).addBadge(badge);
	}

	public static BadgeFactory getBadgeFactory(Context context) {
		if (badgeFactory == null) {
			badgeFactory = new BadgeFactory(context);
		}
		
		return badgeFactory;
	}

}
