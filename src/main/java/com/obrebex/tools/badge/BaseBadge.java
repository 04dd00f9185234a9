package com.obrebex.tools.badge;

import android.content.Context;
import android.content.Intent;

import com.obrebex.tools.resource.CambioResource;

public abstract class BaseBadge {

	protected Context ctx;
	protected Intent intent;

	public BaseBadge(Context ctx) {
		this.ctx = ctx;
	}

	public abstract boolean options();

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	/**
	 * Static and independent of the implementation in use; stores the count as text under
	 * CambioBadge.KEY.
	 */
	public static void saveBadge(int badge) {
		CambioResource.put(CambioBadge.KEY, String.valueOf(badge));
	}

}
