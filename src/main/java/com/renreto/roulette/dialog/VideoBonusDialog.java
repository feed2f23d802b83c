/*
 * Shows a panel that offers a doubled reward for watching a video ad, with a cross that closes it.
 * The watch button first checks game.canPlayAd(true). If that passes, it calls game.requestAd and
 * handles the result on the render thread, granting the double reward through the table screen's
 * bet board and hiding the dialog only when the ad was not skipped. Otherwise a toast is shown and
 * the dialog hides. draw() darkens the area behind the panel before the children are painted.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.GameCallback;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;

public class VideoBonusDialog extends BaseDialog{
	private RouletteGame game;
	public VideoBonusDialog(final RouletteGame game){
		this.game=game;
		final Actor actor = new Image(game.skin.getDrawable("profile-bg"));
		actor.setSize(606, 264);
		actor.setPosition(640, 350, Align.center);
		addActor(actor);
		
		Actor upimage = new Image(game.skin.getSprite("drn"));
		upimage.setPosition(640, 380, Align.center);
		addActor(upimage);
		
		Actor cross= new Image(game.skin.getDrawable("alert_cross"));
		// The cross is centred 25 units in from the panel's right edge and 20 units down from its
		// top.
		cross.setPosition(actor.getRight()-25, actor.getTop()-20, Align.center);
		addActor(cross);
		
		cross.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				game.blinkActor(event.getTarget(),new Runnable() {
					@Override
					public void run() {
						hide();
					}
				});
			}
		});
		
		Actor watchbutton=new Image(game.skin.getDrawable("watch1"));
		// The watch button is centred 60 units above the panel's bottom edge.
		watchbutton.setPosition(645, actor.getY()+60, Align.center);
		addActor(watchbutton);
		
		watchbutton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				game.blinkActor(event.getTarget(), new Runnable() {
					@Override
					public void run() {
						if(game.canPlayAd(true)){
							game.requestAd(true, new GameCallback() {
								@Override
								public void onResult(final boolean skipped) {
									// This event is tracked whether or not the ad was skipped.
									game.trackEvent("CLICKED_ON_VIDEOB", true);
									// The ad callback may not run on the render thread, so the bet
									// board change and hide are posted to the libGDX render
									// thread. A skipped ad leaves the dialog open.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											if(!skipped){
												game.tableScreen.betBoard.grantDoubleReward();
												hide();
											}
										}
									});
								}
								@Override
								public void onComplete() {}
							});
						}else{
							// When no ad can be played, the dialog closes after the toast and
							// grants nothing.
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
		// The batch is ended for the ShapeRenderer pass. Blending lets the 0.6-alpha fill darken,
		// rather than cover, what lies behind the dialog's bounds.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		game.shapeRenderer.setProjectionMatrix(game.camera.combined);
		game.shapeRenderer.begin(ShapeType.Filled);
		game.shapeRenderer.setColor(0, 0, 0, .6f);
		game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
		game.shapeRenderer.end();
		batch.begin();

		super.draw(batch, parentAlpha);
	}

	@Override
	public BaseDialog show(Stage stage, Action action) {
		return super.show(stage, action);
	}

	@Override
	protected void onBack() {
		// The back action is tracked before the dialog hides.
		game.trackEvent("CLICKED_ON_DAILYBONUSBACK", true);
		hide();
	}
}
