/*
 * Tells MIUI apart from other Android builds by one system property.
 */
package com.obrebex.tools.utils;

import android.text.TextUtils;

/**
 * 判断 MIUI 系统
 */
public class MIUIUtils {

	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

	/**
	 * True when the system property ro.miui.ui.version.name is set, read through
	 * android.os.SystemProperties by reflection.
	 */
	public static boolean isMIUI() {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			// The empty default makes an unset property read as empty, which answers false. Any
			// reflection failure, such as a missing class, also answers false.
			String version = (String) properties.getMethod("get", String.class, String.class)
					.invoke(null, KEY_MIUI_VERSION_NAME, "");
			return !TextUtils.isEmpty(version);
		} catch (Exception e) {
			return false;
		}
	}
}
