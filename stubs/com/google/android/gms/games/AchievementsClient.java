// Stand-in for Play Games services' AchievementsClient: an unlocked achievement is kept for the account
// ("<account>/achievements"); the achievements screen is Play Games' own, opened with its Intent.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class AchievementsClient {
    private final SharedPreferences prefs;
    private final String key;

    AchievementsClient(SharedPreferences prefs, String account) {
        this.prefs = prefs;
        this.key = account + "/achievements";
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage(Games.PACKAGE), null);
    }

    public void unlock(String id) {
        Set<String> unlocked = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
        unlocked.add(id);
        prefs.edit().putStringSet(key, unlocked).apply();
    }
}
