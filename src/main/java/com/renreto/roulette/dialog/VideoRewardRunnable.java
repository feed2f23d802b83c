/*
 * Applies a finished video ad's reward, reaching the popup, game and stage through the callback's
 * runnable.listener chain. A skipped ad changes nothing. Otherwise the popup is hidden and, for
 * origin "menu", 500 is added to the wallet and a VideoFreeChipsDialog is shown. Any other origin
 * hands the stage and origin to the table screen's betBoard.grantVideoChips.
 */
package com.renreto.roulette.dialog;

import com.renreto.roulette.RouletteGame;

class VideoRewardRunnable implements Runnable {
    final VideoAdCallback callback;
    final boolean skipped;

    VideoRewardRunnable(VideoAdCallback callback, boolean skipped) {
        this.callback = callback;
        this.skipped = skipped;
    }

    @Override
    public void run() {
        if (!this.skipped) {
            this.callback.runnable.listener.popup.hide();
            if (this.callback.runnable.listener.popup.origin.equals("menu")) {
                RouletteGame roulette = this.callback.runnable.listener.game;
                roulette.setWallet(roulette.getWallet() + 500L);
                new VideoFreeChipsDialog(this.callback.runnable.listener.game, this.callback.runnable.listener.popup.origin).show(this.callback.runnable.listener.stage);
                // The return keeps the menu path from also reaching the bet-board grant.
                return;
            }
            this.callback.runnable.listener.game.tableScreen.betBoard.grantVideoChips(this.callback.runnable.listener.stage, this.callback.runnable.listener.popup.origin);
        }
    }
}
