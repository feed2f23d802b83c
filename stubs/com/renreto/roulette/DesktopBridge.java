package com.renreto.roulette;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renreto.roulette.k.BooleanCallback;

/**
 * Stands in for the phone's services on the desktop (store, rewarded video, share sheet, Play Games,
 * analytics, toasts, other apps of the studio). Each method does what its caller in RouletteGame asks
 * for (see the comments); what only a phone can do is printed. Purchases answer unpaid: only a test's
 * own call to setPaid(true) makes the store answer paid.
 */
public class DesktopBridge implements GameBridge {
    private static boolean paid;

    /** For tests: lets the store stand-in answer purchases as paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    private static void say(String text) {
        System.out.println("DesktopBridge: " + text);
    }

    // onGameOver: buy remove-ads
    @Override
    public void exitGame() {
        if (paid) {
            Gdx.app.getPreferences("roulette").putBoolean("IS_ADS_REMOVED", true).flush();
            say("purchase remove_ads: paid");
        } else {
            say("purchase remove_ads: not paid");
        }
    }

    // onTableChanged: unlock an achievement
    @Override
    public void openUrl(String achievementId) {
        say("achievement unlocked " + achievementId);
    }

    // requestAd: play a rewarded video; every caller rewards when onResult gets false
    @Override
    public void showBoard(boolean weekly, final GameCallback callback) {
        say("rewarded video played");
        Gdx.app.postRunnable(() -> {
            callback.onResult(false);
            callback.onComplete();
        });
    }

    // logEvent: open another app of the studio in the store
    @Override
    public void showToast(String appPackage) {
        say("open app " + appPackage);
        Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + appPackage);
    }

    // exitGame: quit
    @Override
    public void restartGame() {
        Gdx.app.exit();
    }

    // onNativeAdIconClicked: the cross-promotion panel was clicked
    @Override
    public void hideBanner() {
        say("cross-promotion ad clicked");
    }

    // requestPurchase: buy a product
    @Override
    public void loadAsset(final String productId, final RouletteGame.SuccessCallback callback) {
        if (paid) {
            say("purchase " + productId + ": paid");
            Gdx.app.postRunnable(() -> callback.onSuccess(productId));
        } else {
            say("purchase " + productId + ": not paid");
        }
    }

    // switchScreen
    @Override
    public void openScreen(Class screen) {
        say("screen " + (screen == null ? "none" : screen.getSimpleName()));
    }

    // onCloseRequested: rate the game in the store
    @Override
    public void pauseGame() {
        Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.renreto.roulette");
    }

    // hideScreen: show the achievements
    @Override
    public void resumeGame() {
        say("show achievements");
    }

    // requestSpin
    @Override
    public void saveGame() {
        say("requestSpin");
    }

    // showPrivacyPolicy
    @Override
    public void showMainMenu() {
        Gdx.net.openURI("http://games-studio.example/privacypolicy.html");
    }

    // onSpinFinished
    @Override
    public void showSettings() {
        say("onSpinFinished");
    }

    // onWalletChanged: submit the leaderboard score
    @Override
    public void setScore(long score) {
        say("leaderboard score " + score);
    }

    // showToast
    @Override
    public void unlockAchievement(String message) {
        say("toast " + message);
    }

    // canPlayAd: a video is always ready here
    @Override
    public boolean isSoundEnabled(boolean defValue) {
        return true;
    }

    // requestBack: show the leaderboards
    @Override
    public void hideAds() {
        say("show leaderboards");
    }

    // getSprite: the cross-promotion ad; there is none on the desktop, and the callers check for null
    @Override
    public Sprite createSprite() {
        return null;
    }

    // trackEvent: analytics event
    @Override
    public void setPreference(String event, boolean value) {
        say("analytics " + event);
    }

    // onPlayStarted: sign in to Play Games
    @Override
    public void requestRate() {
        say("Play Games sign-in");
    }

    // forwardAction: share the game, then call back (true: shared)
    @Override
    public void onGameEvent(final BooleanCallback callback) {
        say("share the game");
        Gdx.app.postRunnable(() -> callback.onResult(true));
    }
}
