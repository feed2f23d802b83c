/*
 * Lists what the game core asks of its platform host: ads and purchases, Play Games sign-in,
 * achievements, leaderboards and scores, sharing, rating, toasts, analytics and screen switching.
 * Ad, purchase and share requests take callbacks for their results.
 */
package com.renreto.roulette;

import com.badlogic.gdx.graphics.g2d.Sprite;

public interface GameBridge {
    void buyRemoveAds();
    void unlockAchievement(String achievementId);

    void requestAd(boolean type, GameCallback callback);

    void openApp(String packageName);

    void exitGame();

    void onNativeAdIconClicked();

    void requestPurchase(String name, RouletteGame.SuccessCallback callback);

    void switchScreen(Class screen);

    void rateGame();

    void showAchievements();

    void showInterstitial();

    void showPrivacyPolicy();

    void onSpinFinished();

    void submitScore(long score);

    void showToast(String message);

    boolean canPlayAd(boolean type);

    void showLeaderboard();

    Sprite getNativeAdIcon();

    void trackEvent(String event, boolean value);

    void signIn();

    void share(BooleanCallback callback);

}
