package com.renreto.roulette;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Stands in for the phone's services on the desktop (store, rewarded video, share sheet, Play Games,
 * analytics, toasts, other apps of the studio). Each method does what its namesake in RouletteGame asks
 * for; what only a phone can do is printed. Purchases answer unpaid: only a test's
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

    @Override
    public void buyRemoveAds() {
        if (paid) {
            Gdx.app.getPreferences("roulette").putBoolean("IS_ADS_REMOVED", true).flush();
            say("purchase remove_ads: paid");
        } else {
            say("purchase remove_ads: not paid");
        }
    }

    @Override
    public void unlockAchievement(String achievementId) {
        say("achievement unlocked " + achievementId);
    }

    // every caller rewards when onResult gets false
    @Override
    public void requestAd(boolean type, final GameCallback callback) {
        say("rewarded video played");
        Gdx.app.postRunnable(() -> {
            callback.onResult(false);
            callback.onComplete();
        });
    }

    // another app of the studio opens in the store
    @Override
    public void openApp(String appPackage) {
        say("open app " + appPackage);
        Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + appPackage);
    }

    @Override
    public void exitGame() {
        Gdx.app.exit();
    }

    @Override
    public void onNativeAdIconClicked() {
        say("cross-promotion ad clicked");
    }

    @Override
    public void requestPurchase(final String productId, final RouletteGame.SuccessCallback callback) {
        if (paid) {
            say("purchase " + productId + ": paid");
            Gdx.app.postRunnable(() -> callback.onSuccess(productId));
        } else {
            say("purchase " + productId + ": not paid");
        }
    }

    @Override
    public void switchScreen(Class screen) {
        say("screen " + (screen == null ? "none" : screen.getSimpleName()));
    }

    @Override
    public void rateGame() {
        Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.renreto.roulette");
    }

    @Override
    public void showAchievements() {
        say("show achievements");
    }

    @Override
    public void showInterstitial() {
        say("interstitial");
    }

    @Override
    public void showPrivacyPolicy() {
        Gdx.net.openURI("http://games-studio.example/privacypolicy.html");
    }

    @Override
    public void onSpinFinished() {
        say("onSpinFinished");
    }

    @Override
    public void submitScore(long score) {
        say("leaderboard score " + score);
    }

    @Override
    public void showToast(String message) {
        say("toast " + message);
    }

    // a video is always ready here
    @Override
    public boolean canPlayAd(boolean type) {
        return true;
    }

    @Override
    public void showLeaderboard() {
        say("show leaderboards");
    }

    // the cross-promotion ad: there is none on the desktop, and the callers check for null
    @Override
    public Sprite getNativeAdIcon() {
        return null;
    }

    @Override
    public void trackEvent(String event, boolean value) {
        say("analytics " + event);
    }

    @Override
    public void signIn() {
        say("Play Games sign-in");
    }

    // call back true: shared
    @Override
    public void share(final BooleanCallback callback) {
        say("share the game");
        Gdx.app.postRunnable(() -> callback.onResult(true));
    }
}
