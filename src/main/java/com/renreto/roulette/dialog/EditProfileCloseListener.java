/*
 * Click handler for the profile dialog's cross. It consumes the event, logs it, and blinks the
 * clicked actor before ApplyNameRunnable runs. That runnable reads these package-private fields.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.roulette.RouletteGame;

class EditProfileCloseListener extends ClickListener {
    final ProfileDialog dialog;
    final RouletteGame game;

    EditProfileCloseListener(ProfileDialog editProfileDialog, RouletteGame rouletteGame) {
        dialog = editProfileDialog;
        game = rouletteGame;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        game.trackEvent("CLICKED_ON_EDITPROFILECROSS", true);
        game.blinkActor(event.getTarget(), new ApplyNameRunnable(this));
    }
}
