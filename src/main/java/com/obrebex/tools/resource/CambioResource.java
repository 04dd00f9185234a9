/*
 * Stores string values in the app's private SharedPreferences file, with every key prefixed by the
 * package name and an in-memory map kept in front of the file. init must run before reads and
 * writes reach the file. Until then getString returns null for uncached keys and put fills only
 * the map.
 */
package com.obrebex.tools.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrebex.guxiaofan.counselor.Constants;

import java.util.HashMap;
import java.util.Map;

public class CambioResource {

	private static SharedPreferences sp;
	private static Map<String, String> maps = new HashMap<String, String>();
	
	public static String getPackageName() {
		return Constants.PACKAGE_NAME;
	}
	
	/**
	 *
	 * @Title: init
	 * @Description: 初始化 SharedPreferences
	 */
	public static void init(Context ctx) {
		if(sp == null) {
			sp = ctx.getSharedPreferences("CambioResource", Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * 
	 * @Title: getString 
	 * @Description: 获取
	 */
	public static String getString(String key) {
		String val = null;
		// Keys are prefixed, e.g. "badge" becomes "com.obrebex.guxiaofan.counselor.badge".
		key = getPackageName() + "." + key;
		String cached = maps.get(key);
		// A null or empty cached value falls through to the file, and whatever is read there, null
		// included, is cached.
		if(cached != null && !"".equals(cached)) {
			val = cached;
		} else if(sp != null) {
			val = sp.getString(key,null);
			maps.put(key,val);
		}
		return val;
	}
	
	/**
	 * 
	 * @Title: put 
	 * @Description: 写入
	 */
	public static void put(String key,String val) {
		key = getPackageName() + "." + key;
		maps.put(key, val);
		if(sp != null) {
			SharedPreferences.Editor e = sp.edit();
			e.putString(key, val);
			e.commit();
		}
	}

	/**
	 * 
	 * @Title: containsKey 
	 * @Description: 存在健
	 */
	public static boolean containsKey(String key) {
		key = getPackageName() + "." + key;
		// Only the map is checked, so a key that exists in the file but has not yet been read or
		// written in this process reports false.
		return maps.containsKey(key);
	}
}
