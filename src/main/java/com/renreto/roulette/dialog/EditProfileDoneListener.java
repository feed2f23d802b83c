/*
 * Click handler for the profile dialog's done button. It consumes the event, plays a tick and
 * blinks the clicked actor. It then hands itself to SaveProfileNameRunnable, which reads the
 * dialog and game through these package-private fields.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;

class EditProfileDoneListener extends ClickListener {
    final ProfileDialog dialog;
    final RouletteGame game;

    EditProfileDoneListener(ProfileDialog profileDialog, RouletteGame rouletteGame) {
        dialog = profileDialog;
        game = rouletteGame;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.playTick();
        game.blinkActor(event.getTarget(), new SaveProfileNameRunnable(this));
    }
}
