/*
 * Schedules, cancels and delivers the daily reminder: setAlarm first runs cancelAlarm, then
 * enables the receiver component and registers a repeating wake-up broadcast, and showNotification
 * posts a notification that opens an activity. Both alarm methods build their broadcast
 * PendingIntent from the receiver class with request code 100, so they address the same system
 * entry, and AlarmReceiver probes that same entry to learn whether a reminder is still pending.
 * Notifications also use id 100, so each one replaces the last.
 */
package com.renreto.roulette.alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.renreto.roulette.R;

import java.util.Calendar;

public class AlarmHelper
{

    /**
     * Disables the receiver in the package manager and removes the alarm; the PendingIntent is
     * rebuilt from an intent with no action or extras, which still matches the one setAlarm stored
     * with a null action because matching ignores extras.
     */
    public static void cancelAlarm(Context context, Class<?> receiverClass)
    {
        ComponentName receiver = new ComponentName(context, receiverClass);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        Intent alarmIntent = new Intent(context, receiverClass);
        PendingIntent pendingIntent = null;

        // FLAG_IMMUTABLE exists only from API 23, and newer platforms require an explicit
        // mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the token itself, not just the alarm, makes a later FLAG_NO_CREATE lookup in
        // AlarmReceiver return null.
        pendingIntent.cancel();
    }

    /**
     * Fires at hour:minute each day, starting today if that moment is still ahead and tomorrow
     * otherwise; extras travel nested under the "data" key.
     */
    public static void setAlarm(Context context, Class<?> receiverClass, String action, int hour, int minute, Bundle extras)
    {
        Calendar calendar = Calendar.getInstance();
        Calendar setCal = Calendar.getInstance();
        setCal.set(Calendar.HOUR_OF_DAY, hour);
        setCal.set(Calendar.MINUTE, minute);
        setCal.set(Calendar.SECOND, 0);
        cancelAlarm(context, receiverClass);

        // Example: at 21:30 with hour 20 and minute 0, 20:00 today is already past, so the first
        // trigger moves to 20:00 tomorrow.
        if (setCal.before(calendar))
        {
            setCal.add(Calendar.DATE, 1);
        }
        ComponentName receiver = new ComponentName(context, receiverClass);
        PackageManager pm = context.getPackageManager();
        // Re-enables the component that cancelAlarm just disabled; without this the broadcast
        // could not reach it.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(context, receiverClass);
        if (extras != null)
        {
            intent.putExtra("data", extras);
        }

        if (action != null)
        {
            intent.setAction(action);
        }

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        // Inexact repeating lets the system batch delivery, so the reminder may arrive later than
        // the set minute; RTC_WAKEUP wakes the device for it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, setCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    /**
     * Tapping the notification launches cls with its declared parent activities rebuilt as a back
     * stack, and auto-cancel removes the notification on that tap.
     */
    public static void showNotification(Context ctx, Class<?> cls, String title, String text, int icon)
    {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(ctx, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPendingIntent = stackBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(ctx, ctx.getResources().getString(R.string.default_notification_channel_id))
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri).setSmallIcon(icon).setContentIntent(resultPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // All notifications should go through NotificationChannel on Android 26 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // From API 26 a notification must name a channel; creating a channel whose id already
            // exists leaves it in place, so doing this on every call is allowed.
            notificationBuilder.setChannelId(ctx.getResources().getString(R.string.default_notification_channel_id));

            // Create a Channel
            NotificationChannel notificationChannel = new NotificationChannel(ctx.getResources()
                    .getString(R.string.default_notification_channel_id), ctx.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        // The fixed id 100 makes a new reminder replace one still on screen instead of stacking.
        notificationManager.notify(100 , notificationBuilder.build());
    }


}
