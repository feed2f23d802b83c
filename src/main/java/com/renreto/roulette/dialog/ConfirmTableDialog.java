/*
 * Asks the player to unlock a table named by a string, showing that table's banner when the name
 * is known. On unlock, a fixed price per table is taken from the wallet. The table is then
 * unlocked, its theme loaded and selected, sounds played, and the screen switched to the table
 * screen. The not-now button, the back action or a click outside the panel only close the dialog.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.RouletteGame;

public class ConfirmTableDialog extends BaseDialog {

    private RouletteGame game;

    public ConfirmTableDialog(final RouletteGame game, final String tableName) {
        this.game = game;
        final Image image = new Image(game.skin.getDrawable("profile-bg"));
        image.setSize(750, 400);
        image.setPosition(640, 350, Align.center);
        addActor(image);

        Actor actor = null;
        // Names other than "goldf", "omni" and "planet9" leave actor null, and no banner is added.
        if (tableName.equals("goldf")) actor = new Image(game.skin.getDrawable("gold finger/gold-finger"));
        else if (tableName.equals("omni")) actor = new Image(game.skin.getDrawable("omni palace/omani-palace"));
        else if (tableName.equals("planet9")) actor = new Image(game.skin.getDrawable("planet 9/planet-9"));
        if (actor != null) {
            actor.setPosition(640, image.getTop() - 20 - actor.getHeight() * .5f, Align.center);
            addActor(actor);
        }

        Image unlock =  new Image(game.skin.getDrawable("unlock"));
        unlock.setPosition(image.getRight() - 60 - unlock.getWidth()*.5f, image.getY() + 80, Align.center);
        addActor(unlock);

        unlock.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // stop() keeps this click from reaching the dialog's own listener, which would
                // otherwise run its outside-click check as well.
                event.stop();
                SoundManager.playClick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden before the screen switch. An unknown table name
                        // gets no branch below, so it is only hidden and tracked.
                        hide();
                        game.trackEvent("CLICKED_ON_BUYTABLE_YES", true);
                        // Prices taken from the wallet: goldf 15000, omni 5000, planet9 10000. The
                        // theme is loaded before setTable and setScreen.
                        if(tableName.equals("goldf")) {
                            game.setWallet(game.getWallet()-15000);
                            game.setTableLocked("goldf", false);
                            game.tableScreen.loadTheme("goldf");
                            game.setTable("goldf");
                            SoundManager.playChips();
                            SoundManager.playWelcome();
                            game.setScreen(game.tableScreen);
                        }else if(tableName.equals("omni")) {
                            game.setWallet(game.getWallet()-5000);
                            game.setTableLocked("omni", false);
                            game.tableScreen.loadTheme("omni");
                            game.setTable("omni");
                            SoundManager.playChips();
                            SoundManager.playWelcome();
                            game.setScreen(game.tableScreen);
                        }else if(tableName.equals("planet9")) {
                            game.setWallet(game.getWallet()-10000);
                            game.setTableLocked("planet9", false);
                            game.tableScreen.loadTheme("planet9");
                            game.setTable("planet9");
                            SoundManager.playChips();
                            SoundManager.playWelcome();
                            game.setScreen(game.tableScreen);
                        }
                    }
                });
            }
        });

        Image notNow =  new Image(game.skin.getDrawable("not-now"));
        notNow.setPosition(image.getX() + 60 +  notNow.getWidth()*.5f, image.getY()+80, Align.center);
        addActor(notNow);
        notNow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                SoundManager.playClick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.trackEvent("CLICKED_ON_BUYTABLE_NO", true);
                        hide();
                    }
                });
            }
        });

        // a click outside the panel closes the dialog
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A button click has already stopped the event, so it is ignored here.
                if (event.isStopped()) return;
                event.handle();
                SoundManager.playClick();
                // x and y are in the dialog's coordinates, the same frame as the panel's bounds.
                // The panel is 750 by 400 and centred at (640, 350), so it spans x 265–1015 and y
                // 150–550. A touch at (100, 300) fails the x test and closes the dialog.
                touchPoint.set(x, y, 0);
                if (touchPoint.y < image.getY() || touchPoint.y > image.getY() + image.getHeight())
                    hide();
                else if (touchPoint.x < image.getX() || touchPoint.x > image.getX() + image.getWidth())
                    hide();
            }
        });
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the listener never sees a null touchPoint.
     */
    Vector3 touchPoint = new Vector3();

    /**
     * Same dimming overlay as the store dialog: the batch is paused while ShapeRenderer fills the
     * dialog bounds with black at 60% alpha, then the batch resumes for the children.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(0, 0, 0, .6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void onBack() {
        hide();
    }
}
