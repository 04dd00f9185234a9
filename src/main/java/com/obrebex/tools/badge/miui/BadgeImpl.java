/*
 * On MIUI, saves the badge count and, when an intent is present, records its push alert text and
 * starts a PushNotification thread unless isRun shows one is already running. The thread clears
 * isRun when it ends, so a later call can start another.
 */
package com.obrebex.tools.badge.miui;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obrebex.tools.badge.BadgeInterface;
import com.obrebex.tools.badge.BaseBadge;
import com.obrebex.tools.utils.MIUIUtils;

/**
 * 
 * @ClassName: BadgeImpl 
 * @Description: MIUI 设置应用角标
 *
 */
public class BadgeImpl extends BaseBadge implements BadgeInterface {

    //是否运行
    public static volatile boolean isRun = false;
    //消息体内容
    public static String alert = null;
    
	public BadgeImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void setBadge(int numBedge) {
		saveBadge(numBedge);
        if(intent != null) {
        	// String.valueOf turns a missing extra into the text "null" rather than a null
        	// reference.
        	alert = String.valueOf(intent.getStringExtra(JPushInterface.EXTRA_ALERT));
            if(isRun == false) {
                isRun = true;
                Thread thread = new Thread(new PushNotification(ctx));
                thread.start();
            }
        }
	}

	@Override
	public boolean options() {
		return MIUIUtils.isMIUI();
	}

}
