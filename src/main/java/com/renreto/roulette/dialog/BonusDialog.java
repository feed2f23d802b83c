/*
 * Shows a bonus overlay: a "2x" image with a close cross as child actors, plus one "anime" sprite
 * and four copies of a "100s" sprite that are drawn straight onto the batch rather than as actors.
 * show starts two tween timelines on the game's shared tween manager and then defers to
 * BaseDialog.show. draw first dims the dialog's bounds with the shared ShapeRenderer, then draws
 * the sprites, then the child actors over them. The dialog closes through the cross, after the
 * game blinks it, or through back.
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;

public class BonusDialog extends BaseDialog{
    private RouletteGame game;
	
	private Sprite animeSprite;
	private Sprite hundredSpriteA;
	private Sprite hundredSpriteB;
	private Sprite hundredSpriteC;
	private Sprite hundredSpriteD;


	public BonusDialog(RouletteGame game){
        this.game=game;
        animeSprite = game.skin.getSprite("anime");
        // Each copy is its own Sprite built from the same skin sprite, so the sequence below can
        // tween and fade the four independently.
        hundredSpriteA = new Sprite(game.skin.getSprite("100s"));
        hundredSpriteB = new Sprite(game.skin.getSprite("100s"));
        hundredSpriteC = new Sprite(game.skin.getSprite("100s"));
        hundredSpriteD = new Sprite(game.skin.getSprite("100s"));
        // Scale 0 makes the sprite draw at zero size until something changes its scale.
        animeSprite.setScale(0);
        animeSprite.setPosition(300, 50);
       
        // All four copies start stacked on one point, so they look like a single sprite until the
        // sequence tweens them one by one.
        hundredSpriteA.setPosition(400,400);
        hundredSpriteB.setPosition(400,400);
        hundredSpriteC.setPosition(400,400);
        hundredSpriteD.setPosition(400,400);
        animeSprite.setAlpha(1);
        Actor x2images = new Image(game.skin.getDrawable("2x"));
        x2images.setPosition(640, 360, Align.center);
        addActor(x2images);
        
        Actor cancelButton=new Image(game.skin.getDrawable("alert_cross"));
        // Centres the cross 20 units left of the 2x image's right edge and 10 below its top; for
        // an image with right 900 and top 500 it lands at (880, 490).
        cancelButton.setPosition(x2images.getRight()-20, x2images.getTop()-10,Align.center);
        addActor(cancelButton);
        
        cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				game.blinkActor(event.getTarget(), new Runnable() {
					
					@Override
					public void run() {
						hide();
						game.trackEvent("CLICKED_ON_BONUS_CROSS", true);
					}
				});
			}
		});
	}
	
	@Override
	public void draw(Batch batch, float delta) {
        // The batch is ended before the ShapeRenderer begins and restarted afterwards, because the
        // two cannot draw at the same time.
        batch.end();
        // Dim everything behind the dialog
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Alpha blending lets the 0.6 alpha black show the scene through it instead of painting it
        // solid.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(0, 0, 0, 0.6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();
        batch.begin();
        // Sprites are drawn before super.draw, so the 2x image and cross are painted above them.
        animeSprite.draw(batch);
        hundredSpriteA.draw(batch);
        hundredSpriteB.draw(batch);
        hundredSpriteC.draw(batch);
        hundredSpriteD.draw(batch);
        super.draw(batch, delta);
    }
	
	@Override
	protected void onBack() {
		hide();
	}
	
	@Override
	public BaseDialog show(Stage stage, Action action) {
        animateBonusSprites();
        playAnimeIntro();
		return super.show(stage, action);
	}
	
	private void animateBonusSprites(){
		// A sequence runs its tweens one after another: four of 0.2 s each, so the copies finish
		// at 0.2, 0.4, 0.6 and 0.8 s.
		Timeline timeline = Timeline.createSequence();
		// With the engine's default COMPLETE trigger, each tween's callback zeroes its copy's
		// alpha as soon as that tween ends.
		timeline.push(Tween.to(hundredSpriteA, 1, 0.2f).target(130, 535).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				hundredSpriteA.setAlpha(0);
			}
		}));
		timeline.push(Tween.to(hundredSpriteB, 1, 0.2f).target(130, 535).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				hundredSpriteB.setAlpha(0);
			}
		}));
		timeline.push(Tween.to(hundredSpriteC, 1, 0.2f).target(130, 535).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				hundredSpriteC.setAlpha(0);
			}
		}));
		timeline.push(Tween.to(hundredSpriteD, 1, 0.2f).target(130, 535).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				hundredSpriteD.setAlpha(0);
			}
		}));
		// Fires once when the whole sequence completes and zeroes all four alphas again; B, C and
		// D do it through setColor with their current RGB, which matches setAlpha.
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				hundredSpriteC.setColor(hundredSpriteC.getColor().r, hundredSpriteC.getColor().g, hundredSpriteC.getColor().b, 0);
				hundredSpriteD.setColor(hundredSpriteD.getColor().r, hundredSpriteD.getColor().g, hundredSpriteD.getColor().b, 0);
				hundredSpriteB.setColor(hundredSpriteB.getColor().r, hundredSpriteB.getColor().g, hundredSpriteB.getColor().b, 0);
				hundredSpriteA.setAlpha(0);
			}
		});
		// Timelines only advance while game.tweenManager is being updated.
		timeline.start(game.tweenManager);
    }
	
	
    public void playAnimeIntro() {
        // In a parallel timeline both tweens start together and the timeline lasts as long as the
        // longer one, here 2.0 s.
        Timeline timeline = Timeline.createParallel();
        timeline.push(Tween.to(animeSprite, 3, 1.0f).target(1, 1));
        timeline.push(Tween.to(animeSprite, 5, 2.0f).target(0));
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
            }
        });
        timeline.start(game.tweenManager);
    }
}
