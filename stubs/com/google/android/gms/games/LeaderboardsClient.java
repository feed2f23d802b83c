// Stand-in for Play Games services' LeaderboardsClient: keeps the account's best score of each leaderboard
// ("<account>/leaderboard/<id>"); the leaderboard screen is Play Games' own, opened with its Intent.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    private final SharedPreferences prefs;
    private final String account;

    LeaderboardsClient(SharedPreferences prefs, String account) {
        this.prefs = prefs;
        this.account = account;
    }

    public Task<Intent> getLeaderboardIntent(String id) {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").setPackage(Games.PACKAGE)
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", id), null);
    }

    public void submitScore(String id, long score) {
        String key = account + "/leaderboard/" + id;
        // Play Games may rank lower scores best; here higher always wins.
        if (score > prefs.getLong(key, Long.MIN_VALUE))
            prefs.edit().putLong(key, score).apply();
    }
}
