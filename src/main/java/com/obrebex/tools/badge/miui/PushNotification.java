/*
 * Runs on its own thread and replaces all of the app's notifications with one that carries the
 * latest push alert. It then tries to attach the stored badge count through MIUI's
 * extraNotification object. The text is read from BadgeImpl.alert and the count from
 * CambioResource under CambioBadge.KEY. The notification is posted under CambioBadge.ID, and
 * BadgeImpl.isRun is cleared at the end so BadgeImpl can start the next run.
 */
package com.obrebex.tools.badge.miui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obrebex.guxiaofan.counselor.R;
import com.obrebex.tools.badge.CambioBadge;
import com.obrebex.tools.resource.CambioResource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 
 * @ClassName: PushNotification 
 * @Description: 推送消息
 *
 */
public class PushNotification implements Runnable {

    private Context context = null;

    public PushNotification(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        try {
        	BadgeImpl.isRun = true;
            // During these three seconds further alerts only overwrite BadgeImpl.alert, so the
            // notification posted carries the most recent text.
            Thread.sleep(3 * 1000);

            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
            
            JPushInterface.clearAllNotifications(context);

            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle("顾小烦通知").setContentText(BadgeImpl.alert)
                    .setSmallIcon(R.drawable.icon);

            Notification notification = builder.build();
            // MIUI 通过 extraNotification 设置角标数
            try {
                // Where this field or its setMessageCount method is absent, the lookup throws and
                // the inner catch posts the notification without a count.
                Field field = notification.getClass().getDeclaredField(
                        "extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod(
                        "setMessageCount", int.class);
                // A missing or non-numeric stored count makes parseInt throw, which the same catch
                // absorbs.
                method.invoke(extraNotification,
                        Integer.parseInt(CambioResource.getString(CambioBadge.KEY)));
            } catch (Exception e) {
                // Without the count the notification is still posted, as the others are gone.
                e.printStackTrace();
            }
            mNotificationManager.notify(CambioBadge.ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached after either catch as well, so a failed run does not block later badge
        // updates.
        BadgeImpl.isRun = false;
    }

}
