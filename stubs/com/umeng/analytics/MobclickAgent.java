/*
 * Stand-in for the UMeng analytics SDK, which no registry here serves. It keeps the signed-in
 * profile until sign-off and logs each change instead of reporting it to UMeng's servers.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private static String profile;

	public static void onProfileSignIn(String provider, String id) {
		profile = provider + ":" + id;
		Log.i(TAG, "signed in " + profile);
	}

	public static void onProfileSignOff() {
		Log.i(TAG, "signed off " + profile);
		profile = null;
	}
}
