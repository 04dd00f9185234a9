/*
 * Stand-in for the JPush client SDK, which needs JPush's push servers and Android-only native
 * libraries. It keeps the alias on the device, reports it to the caller's callback and logs what
 * it does; it posts no notifications of its own, so it has none to clear.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static final String TAG = "JPushInterface";

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void clearAllNotifications(Context context) {
		Log.i(TAG, "clearAllNotifications");
	}

	/**
	 * Calls back at once with code 0, whereas JPush's SDK calls back only after its servers
	 * answer.
	 */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("alias", alias)
				.apply();
		Log.i(TAG, "setAlias " + alias);
		if (callback != null) {
			callback.gotResult(0, alias, null);
		}
	}
}
