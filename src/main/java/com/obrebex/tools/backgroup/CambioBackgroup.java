/*
 * Reports whether this app's process counts as in the foreground, and can send its task to the
 * back. isBackground scans the running processes for the one named after the package. It answers
 * "0" when that process's importance is not IMPORTANCE_BACKGROUND and the keyguard is not
 * restricting input, and "1" otherwise.
 */
package com.obrebex.tools.backgroup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

import org.apache.cordova.CallbackContext;

public class CambioBackgroup {

    public static boolean isBackground = false;


    public static void isBackground(CallbackContext callbackContext,
                                    Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        try {

            // Success is called once per matching process; if no process name matches the package,
            // the callback gets no answer.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND && !isScreenLocked(context)) {
                        Log.i("前台", appProcess.processName);
                        callbackContext.success(0 + "");

                    } else {
                        Log.i("后台", appProcess.processName);
                        callbackContext.success(1 + "");
                    }
                }
            }
        } catch (Exception e) {

            callbackContext.error(e.getMessage());
        }
    }

	public static void toBackground(CallbackContext callbackContext,
			Activity activity) {
		try {
			// moveTaskToBack(true) moves the whole task even if this activity is not its root; on
			// success the callback is not answered.
			activity.moveTaskToBack(true);
		} catch (Exception e) {
			callbackContext.error(e.getMessage());
		}
	}

	public static final boolean isScreenLocked(Context c) {
		KeyguardManager mKeyguardManager = (KeyguardManager) c
				.getSystemService(Context.KEYGUARD_SERVICE);
		// True while the keyguard restricts input, which isBackground treats as being in the
		// background.
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

}
