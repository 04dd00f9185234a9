/*
 * A Cordova activity that loads the launch page, starts the background service and hands activity
 * results to any handlers that register. On resume and on stop it does the same steps with
 * opposite values. It flips the shared background flag, clears notifications, sets the push alias
 * and calls a matching JavaScript function on the page.
 */
package com.obrebex.guxiaofan.counselor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.phonegap.JPushPlugin;

import com.obrebex.service.CambioService;
import com.obrebex.tools.CambioTools;
import com.obrebex.tools.backgroup.CambioBackgroup;
import com.obrebex.tools.resource.CambioResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

	/**
	 * Handlers are only added, never removed, and persist for the activity's lifetime.
	 */
	private List<IActivityResultHandler> handlers = new ArrayList<IActivityResultHandler>(0);

	public interface IActivityResultHandler {
		void onActivityResultData(int requestCode, int resultCode, Intent intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CambioResource.init(this);
		super.loadUrl(launchUrl);
		appView.getView();
		this.bindService();

	}

	private void bindService() {
		Intent intent = new Intent(this, CambioService.class);
		Log.i(TAG, "bindService()");
		// This starts the service instead of binding to it, so the service's lifetime is not tied
		// to a binding from this activity.
		startService(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Each handler receives every result regardless of request code, so handlers must filter
		// themselves; they all run before the superclass sees it.
		for (IActivityResultHandler handler : handlers) {
			handler.onActivityResultData(requestCode, resultCode, intent);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public void registerActivityResult(IActivityResultHandler handler) {
		handlers.add(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "----------------  onResume");
		JPushInterface.init(getApplicationContext());
		CambioBackgroup.isBackground = false;
		JPushInterface.clearAllNotifications(getApplicationContext());
		// While in the foreground the alias is a fixed placeholder; the configured alias is set
		// only in onStop.
		JPushInterface.setAlias(getApplicationContext(), "Empty",
				JPushPlugin.mTagWithAliasCallback);
		CambioTools.cmdJs("iosbackgroundapp.outBackground();", null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "----------------  onStop");
		JPushInterface.init(getApplicationContext());
		CambioBackgroup.isBackground = true;
		JPushInterface.clearAllNotifications(getApplicationContext());
		JPushInterface.setAlias(getApplicationContext(), CambioResource.getString("jpush.alias"),
				JPushPlugin.mTagWithAliasCallback);
		CambioTools.cmdJs("iosbackgroundapp.inBackground();", null);
	}
}
