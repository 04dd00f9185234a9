/*
 * A started, never bound service whose creation readies CambioResource with its own context and
 * then runs ActivityRunningThreadService on a new thread.
 */
package com.obrebex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obrebex.tools.resource.CambioResource;

/** 后台服务: 运行 ActivityRunningThreadService **/
public class CambioService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		// Readied before the thread starts, since the thread acts on stored values such as
		// jpush.alias.
		CambioResource.init(this);
		new Thread(new ActivityRunningThreadService(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
