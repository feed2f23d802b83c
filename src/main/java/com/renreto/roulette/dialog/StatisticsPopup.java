/*
 * Shows a modal statistics dialog: a background, a header, three row images and a close cross,
 * plus one label per slot holding game.getSlotLong for slots 0 to 36. The labels are split 12, 12
 * and 13 across the three rows, each positioned from its row image. draw dims the whole dialog
 * area with translucent black before the children paint. show switches the game to TableScreen,
 * hide switches it back with null, and the cross runs hide after a blink.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.menu.TableScreen;

public class StatisticsPopup extends BaseDialog {
    private RouletteGame game;

    public StatisticsPopup(final RouletteGame game) {
        this.game = game;

        Image bg = new Image(game.skin.getDrawable("profile-bg"));
        bg.setSize(1250, 650);
        // With Align.center, these coordinates are the image's center, not its lower-left corner.
        bg.setPosition(640, 390, Align.center);
        addActor(bg);

        Image header = new Image(game.skin.getDrawable("statN"));
        // The header is centered on the background's top edge.
        header.setPosition(640, bg.getTop() - header.getHeight() / 2, Align.center);
        addActor(header);

        Image stat1b = new Image(game.skin.getDrawable("stat1b"));
        stat1b.setPosition(640, bg.getTop() - 200, Align.center);
        addActor(stat1b);

        Image stat2h = new Image(game.skin.getDrawable("stat2b"));
        // Each row image is positioned from the y of the row above, so moving stat1b moves all
        // three rows and their labels.
        stat2h.setPosition(640, stat1b.getY() - stat2h.getHeight() + 30, Align.center);
        addActor(stat2h);

        Image stat3h = new Image(game.skin.getDrawable("stat3b"));
        stat3h.setPosition(640, stat2h.getY() - 10 - stat3h.getHeight() + 40, Align.center);
        addActor(stat3h);

        Image cross = new Image(game.skin.getDrawable("alert_cross"));
        cross.setPosition(bg.getRight() - 45, bg.getTop() - 30, Align.center);
        addActor(cross);


        cross.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                // event.handle() above keeps the click from propagating further. The hide and the
                // tracking call are handed to blinkActor as a Runnable.
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        StatisticsPopup.this.hide();
                        game.trackEvent("CLICKED_ON_STATISTICS_CROSS", true);
                    }
                });
            }
        });

        // The labels sit 6 units above the bottom of their row image.
        float heatY = stat1b.getY() + 6;

        // first row shows slots 0 to 11; slotIndex ends at 11 after this loop
        int slotIndex = -1;
        for (int i = 0; i < 12; i++, slotIndex++) {
            Label.LabelStyle style = new Label.LabelStyle(game.font6, Color.WHITE);

            // A new LabelStyle is made for each label, but all of them share game.font6.
            Label hitLabel = new Label(String.valueOf(game.getSlotLong(slotIndex + 1)), style);
            hitLabel.setWidth(70f);
            hitLabel.setAlignment(Align.center);
            // Labels are spaced 73 apart: 70 of width plus a gap of 3. Label i = 2 sits at
            // stat1b.getX() + 148 + 146.
            hitLabel.setPosition(stat1b.getX() + 148 + i * 70 + i * 3, heatY);
            addActor(hitLabel);

        }


        heatY = stat2h.getY() + 6;

        for (int i = 1; i <= 12; i++) {
            Label.LabelStyle style = new Label.LabelStyle(game.font6, Color.WHITE);

            // slotIndex is 11 here, so i = 1..12 reads slots 12 to 23. The cells in this row are
            // wider, spaced at 79 each (76 of width plus 3).
            Label hitLabel = new Label(String.valueOf(game.getSlotLong(slotIndex + i)), style);
            hitLabel.setWidth(76f);
            hitLabel.setAlignment(Align.center);
            hitLabel.setPosition(stat2h.getX() + 150 + (i - 1) * 76 + (i - 1) * 3, heatY);
            addActor(hitLabel);
        }


        heatY = stat3h.getY() + 6;

        // slotIndex becomes 23, so i = 1..13 reads slots 24 to 36, giving 37 slots across the
        // three rows.
        slotIndex += 12;
        for (int i = 1; i <= 13; i++) {
            Label.LabelStyle style = new Label.LabelStyle(game.font6, Color.WHITE);

            Label hitLabel = new Label(String.valueOf(game.getSlotLong(slotIndex + i)), style);
            hitLabel.setWidth(70f);
            hitLabel.setAlignment(Align.center);
            hitLabel.setPosition(stat3h.getX() + 148 + (i - 1) * 70 + (i - 1) * 3, heatY);
            addActor(hitLabel);
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The SpriteBatch must be ended before the ShapeRenderer begins, because the two cannot
        // draw at the same time.
        batch.end();

        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Without blending enabled, the 0.6 alpha of the overlay would have no effect.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(0, 0, 0, 0.6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();

        // The batch is restarted so super.draw can paint the child actors over the dimmed area.
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    @Override
    public BaseDialog show(Stage stage) {
        // The screen switch happens before the dialog is added to the stage.
        game.switchScreen(TableScreen.class);
        return super.show(stage);
    }

    @Override
    public void hide(Action action) {
        super.hide(action);
        game.switchScreen(null);
    }
}
