/*
 * A short win notice: a panel showing YOU WIN and the amount in yellow, formatted by
 * game.formatMoney. It closes by itself two seconds after it is shown, or earlier on a tap. draw
 * dims the screen under it like the other dialogs.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;

public class WinDialog extends BaseDialog {
    private RouletteGame game;

    public WinDialog(final RouletteGame game, int value) {
        this.game = game;

        Image background = new Image(game.skin.getDrawable("profile-bg"));
        background.setSize(566, 234);
        background.setPosition(640, 350, Align.center);
        addActor(background);

        Label titleLabel = new Label("YOU WIN", new Label.LabelStyle(game.font6, Color.valueOf("ffffff")));
        titleLabel.setPosition(640, background.getTop() - 50, Align.center);
        addActor(titleLabel);

        // Reads as a dollar sign, a space and game.formatMoney(value), centred at y 313, 80 px
        // above the panel's bottom at 233.
        Label amountLabel = new Label("$ " + game.formatMoney(value), new Label.LabelStyle(game.font2, Color.YELLOW));
        amountLabel.setPosition(640, background.getY() + 80, Align.center);
        addActor(amountLabel);

        // a tap anywhere closes it before its time
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                // hide disables touch, so further taps during the fade-out do nothing.
                hide();
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is paused so the ShapeRenderer, using the game camera, can lay a 0.6 alpha
        // black layer over the whole dialog area.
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
    public BaseDialog show(Stage stage, Action action) {
        // up as long as the zero branch waits before betting reopens
        addAction(Actions.delay(2, Actions.run(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        })));
        return super.show(stage, action);
    }
}
