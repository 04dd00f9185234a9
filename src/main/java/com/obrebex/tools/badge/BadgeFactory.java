/*
 * Chooses the badge implementation for the device: the miui BadgeImpl when its options() returns
 * true, otherwise the general BadgeImpl. The choice and the isGeneral answer are held in static
 * fields, so they are worked out once per process, even across factory instances. On each call,
 * getBadgeInterface sets the given intent on the cached implementation.
 */
package com.obrebex.tools.badge;

import android.content.Context;
import android.content.Intent;

import com.obrebex.tools.badge.miui.BadgeImpl;

import java.util.ArrayList;
import java.util.List;

public class BadgeFactory {
	private Context context;

	private static BadgeInterface currentBadgeInterface = null;
	private static Boolean isGeneral = null;
	
	private BadgeInterface generalInterface;
	
	private List<BadgeInterface> interfaces;

	public BadgeFactory(Context context) {
		this.context = context;
		interfaces = new ArrayList<BadgeInterface>();
		interfaces.add(new BadgeImpl(this.context));
		generalInterface = new com.obrebex.tools.badge.general.BadgeImpl(this.context);
	}

	public BadgeInterface getBadgeInterface(Intent intent) {
		if (currentBadgeInterface == null) {
			currentBadgeInterface = generalInterface;
			
			// The last entry whose options() is true wins; if none matches, the general
			// implementation stays.
			for (BadgeInterface item : interfaces) {
				if (item.options()) {
					currentBadgeInterface = item;
				}
			}
		}
		
		currentBadgeInterface.setIntent(intent);
		return currentBadgeInterface;
	}

	public boolean isGeneral() {

		if (isGeneral == null) {
			isGeneral = true;
			for (BadgeInterface item : interfaces) {
				if (item.options()) {
					isGeneral = false;
				}
			}
		}

		return isGeneral;
	}

}
