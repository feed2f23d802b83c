/*
 * Offers a free spin in exchange for watching a rewarded video, using a panel with a prompt, a
 * cross that closes it and a watch button. The watch button first checks game.canPlayAd(true). If
 * an ad can play, it requests one and uses Gdx.app.postRunnable in the result callback to reach
 * the render thread before touching the UI; otherwise it shows a toast and closes. show and
 * hide(Action) bracket the dialog's lifetime with switchScreen(TableScreen.class) and
 * switchScreen(null), and draw dims the area under the dialog first.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.GameCallback;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.menu.TableScreen;

public class SpinVideoPromptDialog extends BaseDialog {

    private RouletteGame game;
    public SpinVideoPromptDialog(final RouletteGame game) {
        this.game = game;

        final Image background = new Image(game.skin.getDrawable("profile-bg"));
        // Centred on (640, 350), the 670 x 300 panel spans x 305 to 975 and y 200 to 500, so the
        // cross centres at (950, 485) and the watch button at (645, 270).
        background.setSize(670, 300);
        background.setPosition(640,350, Align.center);
        addActor(background);

        // The \n forces the two-line break; the wrap width of 700 is wider than the panel, so
        // wrapping only breaks lines longer than that.
        Label titleLabel = new Label("Watch video and get\nFree Spin!", new Label.LabelStyle(game.font6, Color.valueOf("ffffff")));
        titleLabel.setAlignment(Align.center);
        titleLabel.setWrap(true);
        titleLabel.setWidth(700);
        titleLabel.setPosition(643, 400, Align.center);
        addActor(titleLabel);

        Image crossButton = new Image(game.skin.getDrawable("alert_cross"));
        crossButton.setPosition(background.getRight()-25, background.getTop()-15, Align.center);
        addActor(crossButton);

        crossButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                // The click sound plays at once, while hide and tracking wait for blinkActor to
                // run the Runnable.
                SoundManager.playClick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        game.trackEvent("CLICKED_ON_SPINVIDEOPROMPT_CROSS_BUTTON",true);
                    }
                });
            }
        });

        Image watchButton = new Image(game.skin.getDrawable("watch1"));
        watchButton.setPosition(645, background.getY()+70, Align.center);
        addActor(watchButton);

        watchButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playClick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // When no ad is available, no request is made: the user gets a toast and
                        // the dialog closes.
                        if (game.canPlayAd(true)) {
                            game.requestAd(true, new GameCallback() {
                                @Override
                                public void onResult(final boolean result) {
                                    // This is tracked for every result, true or false, before any
                                    // UI change.
                                    game.trackEvent("CLICKED_ON_VIDEOB",true);
                                    // onResult may arrive off the render thread, so postRunnable
                                    // defers hide and setScreen to the render thread on a later
                                    // frame.
                                    Gdx.app.postRunnable( new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only a false result closes the dialog and switches
                                            // to game.wheelScreen; a true result leaves the dialog
                                            // open.
                                            if(!result){
                                                hide();
                                                game.setScreen(game.wheelScreen);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }else {
                            game.showToast("Wait for a while till we fetch video!");
                            hide();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL30.GL_SRC_ALPHA, GL30.GL_ONE_MINUS_SRC_ALPHA);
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

    @Override
    public void hide(Action action) {
        super.hide(action);
        // Runs after the base hide and pairs with the switchScreen(TableScreen.class) call made in
        // show.
        game.switchScreen(null);
    }

    @Override
    public BaseDialog show(Stage stage, Action action) {
        game.switchScreen(TableScreen.class);
        return super.show(stage, action);
    }
}
