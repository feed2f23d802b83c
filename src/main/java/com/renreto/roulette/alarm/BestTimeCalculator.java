/*
 * Picks the hour of day at which the user most often started sessions, from timestamps stored as a
 * JSON array of strings in the user_track_data preferences. getBestTime parses each stamp,
 * countByHour tallies them per hour, and sortByCount orders hours by tally so the first key wins.
 * A separate method shows the consent dialog until it has been accepted.
 */
package com.renreto.roulette.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BestTimeCalculator
{
    /**
     * Returns now with the hour replaced by the busiest hour and minutes zeroed, seconds left as
     * they are; with no parsable stamps it returns now unchanged. Example: stamps at 8:15 PM, 8:40
     * PM and 9:10 AM become 20:15, 20:40 and 09:10, tallying 20 to 2 and 09 to 1, which gives
     * 20:00.
     */
    public static Date getBestTime(Context context)
    {
        Date date = new Date();
        ArrayList<String> hours = new ArrayList();
        JSONArray sessions = loadSessionTimes(context);
        for (int i = 0; i < sessions.length(); i++)
        {
            try
            {
                // Built anew per element because applyPattern below switches it to the 24-hour
                // output format.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
                Date date1 = dateFormat.parse(sessions.optString(i));
                dateFormat.applyPattern("HH:mm");
                hours.add(dateFormat.format(date1));
            }
            catch (ParseException e)
            {
                // An unparsable stamp is skipped and the rest still count.
                e.printStackTrace();
            }
        }

        if(hours.size() > 0) {
            HashMap<String,Integer> countByhours = countByHour(hours);
            Map<String, Integer> sortedByCount = sortByCount(countByhours,false);
            for (String hour : sortedByCount.keySet())
            {
                date.setHours(Integer.parseInt(hour));
                date.setMinutes(0);
                break;
            }
        }
        return date;
    }

    private static HashMap<String,Integer> countByHour(ArrayList<String> hours) {

        HashMap<String,Integer> countByhours = new HashMap<>();
        for(String hour: hours){
            // The first two characters of the HH:mm form are the zero-padded hour, e.g. "09".
            String key = hour.substring(0,2);
            if(countByhours.containsKey(key)){
                countByhours.put(key,countByhours.get(key)+1);
            }else{
                countByhours.put(key,1);
            }
        }
        return countByhours;
    }


    private static JSONArray loadSessionTimes(Context context)
    {
        try
        {
            SharedPreferences prefs = context.getSharedPreferences("user_track_data", Context.MODE_PRIVATE);
            // A missing key yields an empty array, and malformed JSON also falls through to an
            // empty array.
            return new JSONArray(prefs.getString("SESSION_CREATED", "[]"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    public static boolean showConsentIfNeeded(Context context, boolean alwaysShow)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Shows the dialog when forced or when consent_accepted, which ConsentDialog's accept
        // button sets, is still false; returns whether it was shown.
        if(alwaysShow || !prefs.getBoolean("consent_accepted", false))
        {
            new ConsentDialog(context).show();
            FlurryAgent.logEvent("CONSENT_SHOWN", true);
            return true;
        }
        return false;
    }

    private static Map<String, Integer> sortByCount(Map<String, Integer> unsortMap, final boolean ascending)
    {
        // Collections.sort is stable, so hours with equal counts keep the HashMap's iteration
        // order, which then decides the winner on a tie.
        List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(unsortMap.entrySet());
        // Sorting the list based on values
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>()

                 {
                     public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
                     {
                         if (ascending)
                         {
                             return o1.getValue().compareTo(o2.getValue());
                         }
                         else
                         {
                             return o2.getValue().compareTo(o1.getValue());

                         }
                     }
                 });
        // Maintaining insertion order with the help of LinkedHashMap
        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        // The LinkedHashMap keeps the sorted order, so iterating its keys visits the highest count
        // first when ascending is false.
        for (Map.Entry<String, Integer> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }
}
