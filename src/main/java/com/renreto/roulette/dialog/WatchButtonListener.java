/*
 * Handles a click on the video popup's watch button. It stops the event, plays the click sound,
 * and asks the game to blink the button before running a WatchVideoRunnable. That runnable keeps
 * this listener to reach popup, game and stage.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;

class WatchButtonListener extends ClickListener {
    final VideoPopup popup;
    final RouletteGame game;
    final Stage stage;

    WatchButtonListener(VideoPopup popup, RouletteGame roulette, Stage stage) {
        this.popup = popup;
        this.game = roulette;
        this.stage = stage;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.playClick();
        this.game.blinkActor(event.getTarget(), new WatchVideoRunnable(this));
    }
}
