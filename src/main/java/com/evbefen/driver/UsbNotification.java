/*
 * Shows one replaceable USB notice in the status bar through a single shared instance. getInstance
 * builds that instance on its first call, and on Android O and later it also creates a
 * low-importance channel. createNotification posts the notice under one fixed id, or replaces it
 * if it is already there. cancelNofitications removes the notice.
 */
package com.evbefen.driver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

// Posts the USB notices of the iris capture screen; one instance per process.
public class UsbNotification {
    private static final String CHANNEL_ID = "usb";
    private static final int NOTIFICATION_ID = 1;
    private static UsbNotification sInstance = null;

    private final Context mContext;
    private final NotificationManager mManager;

    private UsbNotification(Context context) {
        mContext = context;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older releases skip this step and post
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "USB", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized UsbNotification getInstance(Context context) {
        if (sInstance == null)
            sInstance = new UsbNotification(context.getApplicationContext());
        return sInstance;
    }

    public void createNotification(String text) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(mContext, CHANNEL_ID)
                : new Notification.Builder(mContext);
        builder.setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle("USB")
                .setContentText(text);
        // The id is always 1, so each call replaces the previous notice instead of stacking a new
        // one.
        mManager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancelNofitications() {
        mManager.cancel(NOTIFICATION_ID);
    }
}
