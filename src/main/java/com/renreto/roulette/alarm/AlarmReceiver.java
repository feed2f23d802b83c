/*
 * Receives the reminder broadcast, posts its notification, and schedules a new alarm when none is
 * registered. scheduleNextAlarm stores the chosen hour and minute in ReminderSettings, picks a
 * random message, and hands both to AlarmHelper.setAlarm, whose extras onReceive later reads back.
 */
package com.renreto.roulette.alarm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.renreto.roulette.AndroidLauncher;
import com.renreto.roulette.R;

import java.util.Date;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver
{
    String logTag = "AlarmReceiver";

    /**
     * Returns a value from min to max inclusive: for 0 and 3, nextInt(4) yields 0 to 3 and adding
     * min leaves it unchanged; equal bounds return min without drawing.
     */
    private static int randomInRange(int min, int max)
    {
        if (min == max)
        {
            return min;
        }

        if( min > max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        return new Random().nextInt((max - min) + 1) + min;
    }

    public static void scheduleNextAlarm(Context context,Date date)
    {

        ReminderSettings settings = new ReminderSettings(context);
        settings.saveTime(date);
        Bundle data = new Bundle();
        data.putString("msg", ReminderSettings.messages[randomInRange(0, ReminderSettings.messages.length - 1)]);
        data.putString("title", context.getString(R.string.app_name));
        AlarmHelper.setAlarm(context, AlarmReceiver.class, null, settings.getHour(), settings.getMinute(), data);
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d(logTag, "onReceive: "+context.getPackageName()+"  "+intent.getAction());
        // setAlarm nests title and msg in a bundle under "data"; top-level extras are merged on
        // top, so an intent carrying title and msg directly also works. With no extras at all,
        // data stays null and nothing is shown.
        Bundle data = intent.getBundleExtra("data");
        if (intent.getExtras() != null)
        {
            if (intent.getExtras().size() > 0)
            {
                if (data == null)
                {
                    data = new Bundle();
                }
                data.putAll(intent.getExtras());
            }
        }
        // Show Notification here.
        if(data != null){
            AlarmHelper.showNotification(context, AndroidLauncher.class, data.getString("title"), data.getString("msg"), R.mipmap.ic_launcher);
        }
        boolean isAlreadySet = false;
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

        // FLAG_NO_CREATE returns null instead of creating, so this only tests whether the
        // request-code-100 broadcast from setAlarm still exists; a repeating alarm keeps it alive,
        // so ordinary firings skip rescheduling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isAlreadySet = (PendingIntent.getBroadcast(context, 100,
                    alarmIntent,
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE)
                    != null);
        } else {
            isAlreadySet = (PendingIntent.getBroadcast(context, 100,
                    alarmIntent,
                    PendingIntent.FLAG_NO_CREATE)
                    != null);
        }

        if(!isAlreadySet){
            // The busiest hour replaces the stored reminder time before the new alarm is set.
            Date date = BestTimeCalculator.getBestTime(context);
            Log.d(logTag, "onReceive: "+context.getPackageName()+"   "+"Best time calculated is "+date);
            scheduleNextAlarm(context,date);
        }else{
            Log.d(logTag, "onReceive: "+context.getPackageName()+"  Alarm already setted.");
        }

    }


}
