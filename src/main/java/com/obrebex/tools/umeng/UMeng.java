/*
 * Reports user sign-in and sign-off to Umeng analytics for Cordova calls. Each call answers the
 * callback with "0" on success or with the exception message on failure.
 */
package com.obrebex.tools.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.CallbackContext;

public class UMeng {

	
	public static void login(CallbackContext callbackContext,Context ctx,String id,String type) {
		try {
			// MobclickAgent takes the provider type first and the id second, the reverse of this
			// method's parameter order.
			MobclickAgent.onProfileSignIn(type, id);
			callbackContext.success("0");
		} catch (Exception e) {
			callbackContext.error(e.getMessage());
		}
	}
	
	public static void logout(CallbackContext callbackContext,Context ctx) {
		try {
			MobclickAgent.onProfileSignOff();
			callbackContext.success("0");
		} catch (Exception e) {
			callbackContext.error(e.getMessage());
		}
	}
	
}
