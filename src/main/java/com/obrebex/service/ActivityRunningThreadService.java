/*
 * Polls every five seconds whether any of the ten most recent running tasks has both its top and
 * base activity in Constants.PACKAGE_NAME, and publishes the answer in the static isAppRunning
 * flag. While the app is not found, it sets the JPush alias read from the "jpush.alias" resource
 * once and keeps it in currentAlias so it is not set again; seeing the app running clears
 * currentAlias, so the alias is set again the next time the app is gone.
 */
package com.obrebex.service;

import android.app.ActivityManager;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.phonegap.JPushPlugin;

import com.obrebex.guxiaofan.counselor.Constants;
import com.obrebex.tools.resource.CambioResource;

import java.util.List;

/** 判断 app运行线程  **/
public class ActivityRunningThreadService implements Runnable {

	public static final String APPID = "ThreadService.counselor.APPID";
	public static final String URL = "ThreadService.counselor.URL";

	public static boolean isAppRunning = false;
	
	private String currentAlias = null;
	/** 执行操作需要的Context信息 */
	private Context context = null;

	public ActivityRunningThreadService(Context context) {
		this.context = context;
	}

	public void run() {
		// The loop never exits; an interrupt during the sleep is only printed, and polling goes
		// on.
		while (true) {
			try {
				
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> list = am
						.getRunningTasks(10);
				isAppRunning = false;
				for (ActivityManager.RunningTaskInfo info : list) {
					
					if (info.topActivity.getPackageName().equals(
							Constants.PACKAGE_NAME)
							&& info.baseActivity.getPackageName().equals(
									Constants.PACKAGE_NAME)) {
						
						isAppRunning = true;
						break;
					}

				}
				if(!isAppRunning)
				{
					if(null == currentAlias)
					{
						
							currentAlias = CambioResource.getString("jpush.alias");
							JPushInterface.setAlias(context, currentAlias, JPushPlugin.mTagWithAliasCallback);
					}
				}
				else
				{
					currentAlias=null;
				}
				Thread.sleep(5 * 1000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}

}
