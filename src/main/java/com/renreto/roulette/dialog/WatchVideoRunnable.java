/*
 * Records the watch tap, then either requests a rewarded ad with a VideoAdCallback or, when
 * canPlayAd(true) is false, shows a toast and hides the popup.
 */
package com.renreto.roulette.dialog;

class WatchVideoRunnable implements Runnable {
    final WatchButtonListener listener;

    WatchVideoRunnable(WatchButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.game.trackEvent("CLICKED_ON_VIDEO_WATCH_BUTTON", true);
        if (this.listener.game.canPlayAd(true)) {
            this.listener.game.requestAd(true, new VideoAdCallback(this));
            return;
        }
        this.listener.game.showToast("Wait for a while till we fetch video!");
        this.listener.popup.hide();
    }
}
