/*
 * Yes/no prompt drawn over a 60% black overlay. The constructor lays out a background panel, an
 * icon and two buttons. Each button plays a tick and blinks before its action runs, and both
 * actions hide this dialog first. Yes logs an event and opens a FeedbackDialog on the stage passed
 * in. No logs an event, sets the game's feedback flag to true and calls rateGame. Back only hides
 * the dialog.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;

public class PopupDialog extends BaseDialog {
    /**
     * Kept as a field because draw needs the game's shape renderer and camera.
     */
    private RouletteGame game;
    public PopupDialog(final RouletteGame game, final Stage stage) {
        this.game = game;

        final Image dialogBg = new Image(game.skin.getDrawable("profile-bg"));
        dialogBg.setSize(566, 234);
        dialogBg.setPosition(640, 350, Align.center);
        addActor(dialogBg);

        Image feedbackIcon = new Image(game.skin.getDrawable("loveN"));
        feedbackIcon.setPosition(640, 400, Align.center);
        addActor(feedbackIcon);

        final Image btnYes = new Image(game.skin.getDrawable("exit_yes"));
        // The panel is 566 wide and centered at x 640, so its right edge is 923. The button's
        // center is 923 - 60 - half its width, and 60 above the panel's bottom. The panel must be
        // sized and placed before this line for getRight and getY to hold those values.
        btnYes.setPosition(dialogBg.getRight() - 60 - btnYes.getWidth() *0.5f, dialogBg.getY() + 60, Align.center);
        addActor(btnYes);
        btnYes.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playTick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        game.trackEvent("CLICKED_ON_FEEDBACK_YES", true);
                        new FeedbackDialog(game).show(stage);
                    }
                });
            }
        });

        final Image btnNo = new Image(game.skin.getDrawable("exit_no"));
        // Mirrors the yes button: the center is the panel's left edge (357) + 60 + half the button
        // width.
        btnNo.setPosition(dialogBg.getX() + 60  + btnNo.getWidth() * 0.5f, dialogBg.getY() + 60, Align.center);
        addActor(btnNo);
        btnNo.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playTick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        game.trackEvent("CLICKED_ON_FEEDBACK_NO", true);
                        game.setFeedback(true);
                        game.rateGame();
                    }
                });
            }
        });
    }

    /**
     * The sprite batch is ended while ShapeRenderer fills the dialog's bounds, because the two
     * cannot draw at the same time. Blending is enabled so the 0.6 alpha darkens what lies behind.
     * The batch restarts before super.draw so the child actors land on top of the overlay.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(0, 0, 0, 0.6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void onBack() {
        // Back hides the dialog without logging an event or touching the feedback flag.
        hide();
    }
}
