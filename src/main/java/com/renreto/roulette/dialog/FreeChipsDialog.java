/*
 * Shows a dimmed free-chips popup with a background panel, a title, a coin image that turns on
 * every draw, the chip amount label laid over the coin, and a done button that closes it. Outside
 * the actor tree, draw also renders five sprites each frame, beneath the actors: one that starts
 * at scale zero and four copies of the 100s chip sprite. Calling show starts two tween timelines
 * on game.tweenManager before the base show runs, so the sprites only change while that manager is
 * being updated. Inside draw, the layers are painted in this order: dim overlay, then sprites,
 * then actors.
 */
package com.renreto.roulette.dialog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;

public class FreeChipsDialog extends BaseDialog {

    private RouletteGame game;

    /**
     * These are not actors; draw renders them itself every frame at their own sprite coordinates.
     */
    private Sprite animeSprite,chipSprite1, chipSprite2, chipSprite3, chipSprite4;

    public FreeChipsDialog(final RouletteGame game){
        this.game = game;
        animeSprite = game.skin.getSprite("anime");

        // Each chip is a new Sprite built from the skin sprite, so the four can move and fade
        // independently; all four start stacked at (400, 400).
        chipSprite1 = new Sprite(game.skin.getSprite("100s"));
        chipSprite2 = new Sprite(game.skin.getSprite("100s"));
        chipSprite3 = new Sprite(game.skin.getSprite("100s"));
        chipSprite4 = new Sprite(game.skin.getSprite("100s"));

        // Scale 0 draws this sprite at zero size until something rescales it.
        animeSprite.setScale(0);
        animeSprite.setPosition(300,50);
        chipSprite1.setPosition(400, 400);
        chipSprite2.setPosition(400, 400);
        chipSprite3.setPosition(400, 400);
        chipSprite4.setPosition(400, 400);
        animeSprite.setAlpha(1f);


        final Image background = new Image(game.skin.getDrawable("profile-bg"));
        background.setSize(566, 234);
        // 640 is half of the 1280 width that RulesDialog centres on. At 566 x 234 centred on y
        // 350, the panel spans y 233 to 467, and doneButton is placed from that bottom edge.
        background.setPosition(640,350, Align.center);
        addActor(background);

        Image freechipTitle = new Image(game.skin.getDrawable("free-chipN"));
        freechipTitle.setPosition(640+110,350+20,Align.center);
        addActor(freechipTitle);

        // rotateBy inside draw advances 0.5 degrees per rendered frame, so the spin speed follows
        // the frame rate: at 60 frames per second that is 30 degrees a second.
        rotatingCoin = new Image(game.skin.getDrawable("2redcoin")){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                rotateBy(.5f);
            }
        };
        rotatingCoin.setPosition(500,350,Align.center);
        rotatingCoin.setOrigin(Align.center);
        addActor(rotatingCoin);
        // rotation is declared at the end of the class, but field initializers run before the
        // constructor body, so this reads 0 here.
        rotatingCoin.setRotation(rotation);



        // Added after the coin and centred on the same point (500, 350), so the amount text draws
        // on top of the coin.
        Label chipCount = new Label("50", new Label.LabelStyle(game.font6, Color.MAROON));
        chipCount.setAlignment(Align.center);
        chipCount.setWrap(true);
        chipCount.setWidth(700);
        chipCount.setPosition(500,350,Align.center);
        addActor(chipCount);

        Image doneButton = new Image(game.skin.getDrawable("done"));
        // With centre alignment the button's centre sits 3 above the panel bottom (233 + 3 = 236),
        // so the button straddles the lower edge.
        doneButton.setPosition(650,background.getY()+3,Align.center);
        addActor(doneButton);

        doneButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                // The close work runs only when blinkActor invokes the Runnable, so hide follows
                // whatever blink that method plays.
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        System.gc();
                        hide();
                        game.trackEvent("CLICKED_ON_FREECHIPS_DONE_BUTTON",true);
                    }
                });

            }
        });
    }

    /**
     * Runs the four chip tweens as a sequence, one after another, at 0.2 s each, so the whole move
     * takes 0.8 s; every chip is sent to the same target 395, 652 using type code 1.
     */
    private void animateChipsIn(){
        final Timeline sequence = Timeline.createSequence();
        // A tween callback fires on completion by default, so each chip turns fully transparent as
        // soon as its own move ends.
        sequence.push(Tween.to(chipSprite1,1,0.2f).target(395,652).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                chipSprite1.setAlpha(0);
            }
        }));
        sequence.push(Tween.to(chipSprite2,1,0.2f).target(395,652).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                chipSprite2.setAlpha(0);
            }
        }));
        sequence.push(Tween.to(chipSprite3,1,0.2f).target(395,652).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                chipSprite3.setAlpha(0);
            }
        }));
        sequence.push(Tween.to(chipSprite4,1,0.2f).target(395,652).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                chipSprite4.setAlpha(0);
            }
        }));
        // At the end of the whole sequence, all four chips have their alpha set to 0 again, two
        // different ways that both leave the RGB untouched.
        sequence.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                chipSprite3.setColor(chipSprite3.getColor().r,chipSprite3.getColor().g,chipSprite3.getColor().b, 0);
                chipSprite4.setColor(chipSprite4.getColor().r,chipSprite4.getColor().g,chipSprite4.getColor().b, 0);
                chipSprite2.setColor(chipSprite2.getColor().r,chipSprite2.getColor().g,chipSprite2.getColor().b, 0);
                chipSprite1.setAlpha(0);
            }
        });
        sequence.start(game.tweenManager);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is ended so the shape renderer can draw; ending it also flushes pending
        // sprites so they sit under the overlay. The batch is begun again before the sprites and
        // children are drawn.
        batch.end();
        // Alpha blending makes the black rectangle at alpha 0.6 translucent, dimming whatever lies
        // behind the dialog's bounds.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL30.GL_SRC_ALPHA, GL30.GL_ONE_MINUS_SRC_ALPHA);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(0, 0, 0, .6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();
        batch.begin();
        // The sprites are drawn before super.draw, so every actor of the dialog paints over them.
        animeSprite.draw(batch);
        chipSprite1.draw(batch);
        chipSprite2.draw(batch);
        chipSprite3.draw(batch);
        chipSprite4.draw(batch);
        super.draw(batch, parentAlpha);

    }

    @Override
    protected void onBack() {
        hide();
    }

    @Override
    public BaseDialog show(Stage stage, Action action) {
        // Both timelines are started before the base show is called.
        animateChipsIn();
        playAnimeIntro();
        return super.show(stage, action);
    }
    public void playAnimeIntro(){
        final Timeline sequence = Timeline.createParallel();
        // The parallel timeline runs both tweens at once: the first (type 3, target 1, 1) lasts 1
        // s and the second (type 5, target 0) lasts 2 s, so the timeline ends after 2 s.
        sequence.push(Tween.to(animeSprite,3,1f).target(1,1));
        sequence.push(Tween.to(animeSprite,5,2f).target(0));
        sequence.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {

            }
        });
        sequence.start(game.tweenManager);
    }
    float rotation = 0;
    Image rotatingCoin;
}
