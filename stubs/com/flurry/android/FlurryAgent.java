// Stand-in for Flurry Analytics' FlurryAgent (com.flurry.android, served by no registry here):
// an event goes to the device log under the tag "FlurryAgent" instead of to Flurry's servers.
package com.flurry.android;

import android.util.Log;

public final class FlurryAgent {
    public static void logEvent(String eventId, boolean timed) {
        Log.i("FlurryAgent", "logEvent " + eventId + (timed ? " (timed)" : ""));
    }
}
