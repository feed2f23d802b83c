/*
 * Stores the daily reminder time as hour and minute in the RemindMePref preferences and holds the
 * reminder texts AlarmReceiver picks from at random.
 */
package com.renreto.roulette.alarm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class ReminderSettings
{
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public static String[] messages = {
            "Your friends are waiting you to join.",
            "Its time to rejoice your childhood days.",
            "Hey! Its time to refresh your mind.",
            "All time favorite Tic Tac Toe game is missing you, come and play :)"

    };

    public ReminderSettings(Context context)
    {
        prefs = context.getSharedPreferences("RemindMePref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    //default hour and default min
    public int getHour()
    {
        // Default 20 with minute 0 gives an 8 PM reminder before any time is saved.
        return prefs.getInt("hour", 20);
    }

    public int getMinute()
    {
        return prefs.getInt("min", 0);
    }

    public void setHour(int value)
    {
        editor.putInt("hour", value);
        // commit writes synchronously, so saveTime performs two separate writes.
        editor.commit();
    }

    public void setMinute(int value)
    {
        editor.putInt("min", value);
        editor.commit();
    }

    public void saveTime(Date date) {
        // Uses the Date's local-time hour and minute, e.g. 20:00 stores 20 and 0.
        setHour(date.getHours());
        setMinute(date.getMinutes());
    }
}
