/*
 * Forwards named game events to the Flurry analytics agent, optionally as timed events.
 */
package com.renreto.roulette;

import com.flurry.android.FlurryAgent;

public class Analytics {
    public static void logEvent(String event, boolean timed) {
        FlurryAgent.logEvent(event,timed);
    }
}
