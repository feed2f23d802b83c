/*
 * A rating prompt laid over the screen as a BaseDialog: a panel with a two-line title and two
 * buttons. Each button plays a tick and passes its closing work to game.blinkActor as a Runnable.
 * That work hides the dialog and logs the choice. Only the rate button also calls
 * game.setFeedback(true) and game.rateGame(). draw shades the whole 1280x720 area before the
 * children draw on top.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;

public class FeedbackDialog extends BaseDialog {
    private RouletteGame game;

    public FeedbackDialog(final RouletteGame game) {
        this.game = game;

        final Image dialogBg = new Image(game.skin.getDrawable("profile-bg"));
        dialogBg.setSize(566, 234);
        dialogBg.setPosition(640, 350, Align.center);
        addActor(dialogBg);

        Label titleLabel = new Label("Glad you love it!\nPlease rate us 5 stars", new Label.LabelStyle(game.font6, Color.valueOf("ffffff")));
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(640, 400, Align.center);
        addActor(titleLabel);

        final Image btnRate = new Image(game.skin.getDrawable("rate-us"));
        // Centred so the button's right edge sits 60 px inside the panel's. The panel spans x 357
        // to 923 and y 233 to 467, so the right edge lands at 863 and the centre at y 293, 60 px
        // above the panel's bottom.
        btnRate.setPosition(dialogBg.getRight() - 60 - btnRate.getWidth() * 0.5f, dialogBg.getY() + 60, Align.center);
        addActor(btnRate);
        btnRate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playTick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        game.trackEvent("CLICKED_ON_FEEDBACK_RATE", true);
                        // Set on the tap itself, before rateGame hands over to the platform.
                        game.setFeedback(true);
                        game.rateGame();
                    }
                });
            }
        });

        final Image btnLater = new Image(game.skin.getDrawable("not-now"));
        // Mirror of the rate button: its left edge sits 60 px inside the panel's left edge, at x
        // 417, on the same row.
        btnLater.setPosition(dialogBg.getX() + 60 + btnLater.getWidth() * 0.5f, dialogBg.getY() + 60, Align.center);
        addActor(btnLater);
        btnLater.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playTick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        game.trackEvent("CLICKED_ON_FEEDBACK_LATER", true);
                    }
                });
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The SpriteBatch must end before the ShapeRenderer begins, as both drive GL state. The
        // shade uses the game camera's matrix and alpha blending so its 0.6 alpha darkens what
        // lies below, and the batch restarts before the children draw.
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
}
