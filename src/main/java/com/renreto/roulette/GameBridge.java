package com.renreto.roulette;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renreto.roulette.k.BooleanCallback;

public interface GameBridge {
    void exitGame();
    void openUrl(String url);

    void showBoard(boolean weekly, GameCallback callback);

    void showToast(String msg);

    void restartGame();

    void hideBanner();

    void loadAsset(String path, RouletteGame.SuccessCallback callback);

    void openScreen(Class className);

    void pauseGame();

    void resumeGame();

    void saveGame();

    void showMainMenu();

    void showSettings();

    void setScore(long score);

    void unlockAchievement(String achievementID);

    boolean isSoundEnabled(boolean defValue);

    void hideAds();

    Sprite createSprite();

    void setPreference(String key, boolean value);

    void requestRate();

    void onGameEvent(BooleanCallback callback);

}
