/*
 * Contract for a badge counter backend; options() tells whether a backend applies, which
 * BadgeFactory uses to choose one.
 */
package com.obrebex.tools.badge;

import android.content.Intent;

public interface BadgeInterface {
	public boolean options();

	public void setBadge(int badge);

	public int getBadge();

	public void clearBadge();

	public void addBadge(int num);
	
	public void setIntent(Intent intent);
}
