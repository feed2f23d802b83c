/*
 * Free-chips reward dialog drawn over a dim overlay. It holds a spinning coin, a title, an amount
 * image and a done button. Each show starts two tween timelines on the game's tween manager. In
 * one, four chip sprites move in turn from (400, 400) toward a point chosen by source and fade
 * out. The other tweens a separate sprite that starts at scale 0. These sprites are drawn by hand
 * in draw, below the actors. Done and back both log an event and hide the dialog.
 */
package com.renreto.roulette.dialog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;

public class VideoFreeChipsDialog extends BaseDialog {
    private RouletteGame game;

    /**
     * Four separate Sprite copies of the same chip image, so each one can be tweened and faded on
     * its own.
     */
    private Sprite chipOne;
    private Sprite chipTwo;
    private Sprite chipThree;
    private Sprite chipFour;
    private Sprite animSprite;
    /**
     * Read once to set the coin's starting angle; the ongoing spin comes from the coin's draw
     * override.
     */
    float rotation = 0;

    Image coin;

    /**
     * Picks the chips' target. "menu" sends them to (395, 652); any other value sends them to
     * (130, 535). It must not be null, since animateChips calls equals on it.
     */
    String source;

    public VideoFreeChipsDialog(final RouletteGame game, String source) {
        this.game = game;

        animSprite = game.skin.getSprite("anime");
        this.source = source;
        chipOne = new Sprite(game.skin.getSprite("100s"));
        chipTwo = new Sprite(game.skin.getSprite("100s"));
        chipThree = new Sprite(game.skin.getSprite("100s"));
        chipFour = new Sprite(game.skin.getSprite("100s"));

        // Scale 0 draws the sprite with no size until a tween changes it.
        animSprite.setScale(0);
        animSprite.setPosition(300,50);
        chipOne.setPosition(400,400);
        chipTwo.setPosition(400,400);
        chipThree.setPosition(400,400);
        chipFour.setPosition(400,400);
        animSprite.setAlpha(1);

        final Image dialogBg = new Image(game.skin.getDrawable("profile-bg"));
        dialogBg.setSize(566, 234);
        dialogBg.setPosition(640, 350, Align.center);
        addActor(dialogBg);

        Image titleImage = new Image(game.skin.getDrawable("free-chipN"));
        titleImage.setPosition(750, 400, Align.center);
        addActor(titleImage);

        // The spin is tied to frame rate: each draw adds 0.5 degrees, so at 60 frames per second
        // the coin turns 30 degrees a second.
        coin = new Image(game.skin.getDrawable("2redcoin")){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                rotateBy(0.5f);
            }
        };
        coin.setPosition(500, 350, Align.center);
        // With the origin at the center, rotation turns the coin in place instead of around its
        // lower-left corner.
        coin.setOrigin(Align.center);
        addActor(coin);

        coin.setRotation(rotation);

        Image amountImage = new Image(game.skin.getDrawable("freech500"));
        // Shares the coin's center and is added after it, so it draws on top of the spinning coin.
        amountImage.setPosition(500, 350, Align.center);
        addActor(amountImage);


        final Image btnDone = new Image(game.skin.getDrawable("done"));
        // The panel's right edge is 923, so the button center is 883 - half its width, and 50
        // above the panel's bottom.
        btnDone.setPosition(dialogBg.getRight() - 40 - btnDone.getWidth() *0.5f, dialogBg.getY() + 50, Align.center);
        addActor(btnDone);

        btnDone.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        game.trackEvent("CLICKED_ON_FREECHIPS_DONE_BUTTON", true);
                    }
                });
            }
        });


    }

    /**
     * A sequence timeline moves the chips one after another, 0.2 s each and 0.8 s in all. Each
     * chip's own callback fires on completion by default and sets its alpha to 0 as it arrives.
     */
    private void animateChips(){
        float endX, endY;
        if (source.equals("menu")){
            endX = 395;
            endY = 652;
        } else{
            endX = 130;
            endY = 535;
        }

        Timeline sequence = Timeline.createSequence();

        sequence.push(Tween.to(chipOne, 1, 0.2f).target(endX, endY).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> action) {
                chipOne.setAlpha(0);
            }
        }));
        sequence.push(Tween.to(chipTwo, 1, 0.2f).target(endX, endY).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> action) {
                chipTwo.setAlpha(0);
            }
        }));
        sequence.push(Tween.to(chipThree, 1, 0.2f).target(endX, endY).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> action) {
                chipThree.setAlpha(0);
            }
        }));
        sequence.push(Tween.to(chipFour, 1, 0.2f).target(endX, endY).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> action) {
                chipFour.setAlpha(0);
            }
        }));

        // notify on START (2) and COMPLETE (8)
        sequence.setCallbackTriggers(TweenCallback.START | TweenCallback.COMPLETE);
        // START plays the chip sound once as the first chip sets off. The only other trigger set,
        // COMPLETE, forces all four chips transparent again.
        sequence.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> action) {
                if (i == TweenCallback.START){
                    SoundManager.playChipAddon();
                }else {
                    chipThree.setColor(chipThree.getColor().r, chipThree.getColor().g, chipThree.getColor().b, 0);
                    chipFour.setColor(chipFour.getColor().r, chipFour.getColor().g, chipFour.getColor().b, 0);
                    chipTwo.setColor(chipTwo.getColor().r, chipTwo.getColor().g, chipTwo.getColor().b, 0);
                    chipOne.setAlpha(0);
                }
            }
        });
        // The tweens advance only through the game's shared tween manager.
        sequence.start(game.tweenManager);
    }

    /**
     * Draws the same 60% black overlay as the other dialogs by ending the batch, filling the
     * bounds with blending on, then restarting the batch. The hand-drawn sprites follow, so they
     * sit above the overlay but below every child actor drawn by super.draw.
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

        animSprite.draw(batch);
        chipOne.draw(batch);
        chipTwo.draw(batch);
        chipThree.draw(batch);
        chipFour.draw(batch);

        super.draw(batch, parentAlpha);
    }

    @Override
    protected void onBack() {
        game.trackEvent("CLICKED_ON_FREECHIPS_BACK_BUTTON", true);
        hide();
    }

    /**
     * Both timelines start on every show, before BaseDialog.show runs; its return value is passed
     * back unchanged.
     */
    @Override
    public BaseDialog show(Stage stage, Action action) {
        animateChips();
        playAnimeIntro();
        return super.show(stage, action);
    }

    /**
     * The two tweens on animSprite run in parallel: one over 1 s toward (1, 1) and one over 2 s
     * toward 0, so the timeline ends after 2 s. Its callback does nothing.
     */
    public void playAnimeIntro(){
        Timeline timeline = Timeline.createParallel();
        timeline.push(Tween.to(animSprite, 3, 1f).target(1,1));
        timeline.push(Tween.to(animSprite, 5, 2).target(0));
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> action) {
            }
        });
        timeline.start(game.tweenManager);

    }
}
