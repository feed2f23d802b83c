package com.renreto.roulette.platform;

import com.renreto.roulette.manager.SoundManager;

/**
 * Hooks the splash screen calls at fixed points of loading; both are static, so no instance is
 * needed.
 */
public class PlatformEvents {

    // The splash calls this once every queued asset (sounds too) has loaded, before the menu shows:
    // the sound manager takes its sounds and music here, as the menu's show() uses SoundManager.music.
    public static void onFontsLoaded() {
        SoundManager.loadAssets();
    }

    // Called when the splash has built the game screens; nothing in the game needs work here.
    public static void onLoadingComplete() {
    }
}
