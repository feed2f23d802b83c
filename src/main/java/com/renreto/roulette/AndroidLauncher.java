package com.renreto.roulette;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.renreto.roulette.alarm.AlarmReceiver;
import com.renreto.roulette.alarm.BestTimeCalculator;
import com.renreto.standin.Ads;
import com.renreto.standin.Billing;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The Android start: runs the game and is its GameBridge. Each bridge method does what its namesake in
 * RouletteGame asks for; calls that touch Android views go to the UI thread, answers to the game go to
 * the game's thread.
 */
public class AndroidLauncher extends AndroidApplication implements GameBridge {
    /**
     * Opened in the browser from the game's privacy button, via an ACTION_VIEW intent.
     */
    static final String PRIVACY_POLICY = "http://games-studio.example/privacypolicy.html";
    // the game's leaderboard: the one id of its Play Games series (CgkIsN2K5v8HEAIQ..) no achievement uses
    static final String LEADERBOARD_ID = "CgkIsN2K5v8HEAIQCA";

    PlayGamesHelper playGames;
    final Ads ads = new Ads("com.renreto.blackjack21", "com.renreto.rummy");
    final Billing billing = new Billing();
    private Sprite panelIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initialize starts the game, since signIn, submitScore and unlockAchievement
        // use playGames without a null check.
        playGames = new PlayGamesHelper(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new RouletteGame(this), config);
        recordSession();
        BestTimeCalculator.showConsentIfNeeded(this, false);
        // Rescheduled on every launch, after recordSession has added this session.
        AlarmReceiver.scheduleNextAlarm(this, BestTimeCalculator.getBestTime(this));
    }

    // the session times BestTimeCalculator reads the reminder's best hour from
    private void recordSession() {
        SharedPreferences prefs = getSharedPreferences("user_track_data", MODE_PRIVATE);
        JSONArray sessions;
        try {
            // A stored value that no longer parses as JSON starts a fresh list, dropping the old
            // entries rather than failing onCreate.
            sessions = new JSONArray(prefs.getString("SESSION_CREATED", "[]"));
        } catch (JSONException e) {
            sessions = new JSONArray();
        }
        // Locale.US keeps the AM/PM marker and the digits the same on every device locale, so
        // BestTimeCalculator always reads one 12-hour format.
        sessions.put(new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date()));
        prefs.edit().putString("SESSION_CREATED", sessions.toString()).apply();
    }

    // back from an ad (or from elsewhere): fetch the next ones
    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection no load is tried; the next resume tries again.
        if (AppUtils.isOnline(this))
            ads.load();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppUtils.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.handleActivityResult(this, requestCode, resultCode, data);
        // Every activity result goes to both AppUtils and the Play Games sign-in.
        playGames.handleSignInResult(requestCode, resultCode, data);
    }

    private boolean adsRemoved() {
        // Read on the UI thread by showInterstitial and written on the game thread by
        // buyRemoveAds, under the same key.
        return getPreferences("roulette").getBoolean("IS_ADS_REMOVED", false);
    }

    // the no-ads button buys the removal of ads
    @Override
    public void buyRemoveAds() {
        runOnUiThread(() -> billing.purchase("remove_ads", (productId, paid) -> {
            if (paid)
                postRunnable(() -> getPreferences("roulette").putBoolean("IS_ADS_REMOVED", true).flush());
        }));
    }

    @Override
    public void unlockAchievement(String achievementId) {
        GoogleSignInAccount account = playGames.getSignedInAccount();
        // Without a signed-in account the unlock is dropped, not queued.
        if (account != null)
            Games.getAchievementsClient(this, account).unlock(achievementId);
    }

    // play a rewarded video; the callers reward when onResult gets false
    @Override
    public void requestAd(boolean type, final GameCallback callback) {
        // The video runs on the UI thread and its answer comes back on the game thread; onComplete
        // always follows onResult. type is ignored.
        runOnUiThread(() -> ads.showVideo(watched -> postRunnable(() -> {
            callback.onResult(!watched);
            callback.onComplete();
        })));
    }

    // open another app of the studio, or its store page when it is not installed
    @Override
    public void openApp(final String packageName) {
        runOnUiThread(() -> {
            if (AppUtils.isPackageInstalled(packageName, this))
                AppUtils.launchApp(this, packageName);
            else
                AppUtils.rateApp(this, packageName);
        });
    }

    @Override
    public void exitGame() {
        runOnUiThread(this::finish);
    }

    // a click on the cross-promotion panel
    @Override
    public void onNativeAdIconClicked() {
        // Only clicks while the panel holds an app open anything; openApp moves to the UI thread
        // itself.
        if (ads.panelApp() != null)
            openApp(ads.clickPanel());
    }

    // buy a product; the game credits it on onSuccess
    @Override
    public void requestPurchase(final String productId, final RouletteGame.SuccessCallback callback) {
        runOnUiThread(() -> billing.purchase(productId, (id, paid) -> {
            // An unpaid result or a null callback gives no call at all.
            if (paid && callback != null)
                postRunnable(() -> callback.onSuccess(id));
        }));
    }

    // a dialog, the spin or the wheel covers the screen (null: uncovered again);
    // the cross-promotion panel hides meanwhile
    @Override
    public void switchScreen(Class screen) {
        // Any non-null screen hides the panel; only null shows it again.
        ads.setPanelShown(screen == null);
    }

    // the rate popup: rate the game in the store
    @Override
    public void rateGame() {
        runOnUiThread(() -> AppUtils.rateApp(this, getPackageName()));
    }

    @Override
    public void showAchievements() {
        runOnUiThread(() -> playGames.showAchievements());
    }

    // leaving the table: an interstitial, unless the ads were bought away
    @Override
    public void showInterstitial() {
        runOnUiThread(() -> {
            // Both must hold; an interstitial not yet loaded is skipped, not retried.
            if (ads.isInterstitialReady() && !adsRemoved())
                ads.showInterstitial();
        });
    }

    @Override
    public void showPrivacyPolicy() {
        runOnUiThread(() -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY))));
    }

    // an interstitial, as when leaving the table
    @Override
    public void onSpinFinished() {
        showInterstitial();
    }

    // submit the leaderboard score
    @Override
    public void submitScore(long score) {
        GoogleSignInAccount account = playGames.getSignedInAccount();
        // Scores are dropped when no account is signed in.
        if (account != null)
            Games.getLeaderboardsClient(this, account).submitScore(LEADERBOARD_ID, score);
    }

    @Override
    public void showToast(final String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    // is a rewarded video ready
    @Override
    public boolean canPlayAd(boolean type) {
        // type is ignored: every kind asks for the rewarded video.
        return ads.isVideoReady();
    }

    @Override
    public void showLeaderboard() {
        runOnUiThread(() -> playGames.showLeaderboard(LEADERBOARD_ID));
    }

    // on the game's thread: the cross-promotion panel's icon, null while it shows nothing;
    // a plain placeholder, since the stand-in fetches no art
    @Override
    public Sprite getNativeAdIcon() {
        if (ads.panelApp() == null)
            return null;
        // Built on the first call and then reused; creating a Texture needs the GL context, hence
        // the game's thread.
        if (panelIcon == null) {
            Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.GOLD);
            pixmap.fill();
            panelIcon = new Sprite(new Texture(pixmap));
            // The Texture has taken the pixels, so the Pixmap can be freed.
            pixmap.dispose();
        }
        return panelIcon;
    }

    @Override
    public void trackEvent(String event, boolean value) {
        Analytics.logEvent(event, value);
    }

    // the menu is up: sign in to Play Games
    @Override
    public void signIn() {
        runOnUiThread(() -> {
            // Skips the sign-in flow when already signed in, so coming back to the menu asks only
            // once.
            if (!playGames.isSignedIn())
                playGames.startSignIn();
        });
    }

    // share the game, then call back (true) once it was shared
    @Override
    public void share(final BooleanCallback callback) {
        // The callback always gets true, whatever app the text went to.
        runOnUiThread(() -> new ShareDialog(this, getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + getPackageName(),
                packageName -> postRunnable(() -> callback.onResult(true))).show());
    }
}
