/*
 * Opens a QQ chat with the given number through a view intent on QQ's own link scheme, and answers
 * the Cordova caller either way.
 */
package com.obrebex.tools.qq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;

/**
 * 打开 QQ 聊天
 */
public class QQ {

	/**
	 * Reports "0" on success and the exception message when no app takes QQ's chat link.
	 */
	public static void to(CallbackContext callbackContext, Activity activity, String qq) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
			callbackContext.success("0");
		} catch (Exception e) {
			callbackContext.error(e.getMessage());
		}
	}
}
