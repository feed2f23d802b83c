/*
 * Receives the result of a rewarded video ad. onResult records an event, then posts a
 * VideoRewardRunnable to the libGDX render thread with the skipped flag, so the reward is applied
 * there. onComplete does nothing.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.renreto.roulette.GameCallback;

class VideoAdCallback implements GameCallback {
    final WatchVideoRunnable runnable;

    VideoAdCallback(WatchVideoRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResult(final boolean skipped) {
        this.runnable.listener.game.trackEvent("CLICKED_ON_VIDEOB", true);
        Gdx.app.postRunnable(new VideoRewardRunnable(this, skipped));
    }
}
