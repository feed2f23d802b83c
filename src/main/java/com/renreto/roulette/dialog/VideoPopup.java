/*
 * Shows a small modal dialog offering a video ad, with a close cross and a watch button. The cross
 * and the back action record an event and hide the dialog. The watch button hands this popup, the
 * game and the stage to WatchButtonListener. That listener starts the chain of WatchVideoRunnable,
 * VideoAdCallback and VideoRewardRunnable, and the last step reads origin to choose how the reward
 * is granted.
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

public class VideoPopup extends BaseDialog {
    private RouletteGame game;
    /**
     * VideoRewardRunnable compares origin with "menu" to choose between a direct wallet credit and
     * the bet board's handler.
     */
    String origin;

    public VideoPopup(final RouletteGame game, final Stage stage, String origin) {
        this.game = game;
        Image bg = new Image(game.skin.getDrawable("profile-bg"));
        bg.setSize(600, 300);
        bg.setPosition(640, 350, Align.center);
        addActor(bg);

        this.origin = origin;
        Image header = new Image(game.skin.getDrawable("namevideoP"));
        header.setSize(500, 140);
        header.setPosition(650, bg.getTop() - 100, Align.center);
        addActor(header);

        final Image cross = new Image(game.skin.getDrawable("alert_cross"));
        cross.setPosition(bg.getRight() - 25, bg.getTop() - 15, Align.center);
        addActor(cross);

        cross.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                // The click sound plays right away, and the hide waits for blinkActor to run the
                // Runnable.
                SoundManager.playClick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        VideoPopup.this.hide();
                        game.trackEvent("CLICKED_ON_WATCHVIDEO_CROSS_BUTTON", true);
                    }
                });
            }
        });


        Image playButton = new Image(game.skin.getDrawable("watch1"));
        playButton.setPosition(645, bg.getY() + 80, Align.center);
        addActor(playButton);

        // The listener keeps this popup so later steps in the chain can hide it and read origin.
        playButton.addListener(new WatchButtonListener(this, game, stage));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Uses the same dimming sequence as StatisticsPopup: end the batch, draw a 60% black
        // rectangle with blending, then resume the batch for the children.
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
        game.trackEvent("CLICKED_ON_VIDEOPROMPT_BACK_BUTTON", true);
        hide();
    }


}
