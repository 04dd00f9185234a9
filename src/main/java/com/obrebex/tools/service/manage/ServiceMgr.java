/*
 * Finds whether a service class is running by scanning the system's list of running services for a
 * matching class name, and stops the service only when it is found. Each lookup asks for at most
 * MAX_LIST_SRV entries, so a service that is not among the first fifty reported is missed.
 */
package com.obrebex.tools.service.manage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 服务管理
 */
public class ServiceMgr {

	private static final int MAX_LIST_SRV = 50;
		
	public static boolean isServiceRunning(Context context,String className) {
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningServiceInfo> services = activityManager
														.getRunningServices(MAX_LIST_SRV);
		for (int i=0; i<services.size(); i++) {
			// The comparison uses the full class name, so className must include the package.
			if(className.equals(services.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
	public static int getServiceRunningCount(Context context,String className) {
		int count = 0;
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningServiceInfo> services = activityManager
														.getRunningServices(MAX_LIST_SRV);
		for (int i=0; i<services.size(); i++) {
			if(className.equals(services.get(i).service.getClassName())) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * className is used only for the check, while the stop intent is built from rc, so both must
	 * name the same service.
	 */
	public static void stopService(Context context,String className,Class rc) {
		if(isServiceRunning(context, className)) {
			Intent intent = new Intent(context,rc);
			context.stopService(intent);
		}
	}

}
