/*
 * Asks the player to confirm leaving, with yes and no buttons on a 650×280 panel and, when an ad
 * can play at construction time, a video button between them. Yes quits the game from the menu
 * screen; from any other screen it kills every tween on the shared manager, clears the static
 * wheel and table spin flags and switches to the lobby. No, back and a tap outside the panel all
 * just hide the dialog. The video button requests an ad and, when the callback reports false,
 * grants 500 chips and shows VideoFreeChipsDialog on the lobby stage.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.GameCallback;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.betting.BetTable;
import com.renreto.roulette.betting.TableWheel;

public class ExitDialog extends BaseDialog {
	private RouletteGame game;
	/**
	 * Reused for every outside-tap check instead of allocating a vector per click.
	 */
	Vector3 touchPoint=new Vector3();
	public ExitDialog(final RouletteGame game,final String source) {
		this.game=game;
        Image background = new Image(game.skin.getDrawable("profile-bg"));
        background.setSize(650, 280);
        // Centred at (640, 350), the panel spans x 315 to 965 and y 210 to 490; the buttons and
        // the outside-tap test are laid out from these edges.
        background.setPosition(640, 350, Align.center);
        addActor(background);
        
        Actor titleImage = new Image(game.skin.getDrawable("exitN"));
        titleImage.setPosition(640, background.getTop()-70-(titleImage.getHeight()/2), Align.center);     
        addActor(titleImage);
        
        Actor okBtn=new Image(game.skin.getDrawable("exit_yes"));
        // Puts yes's left edge 100 units inside the panel's left edge, at x 415, with its centre
        // 70 above the panel bottom, at y 280.
        okBtn.setPosition(background.getX()+100+(okBtn.getWidth()/2), background.getY()+70, Align.center);          
        addActor(okBtn);

        okBtn.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				event.handle();
				SoundManager.playClick();
				game.blinkActor(event.getTarget(),
					new Runnable() {
						@Override
						public void run() {
				            hide();
							game.trackEvent("CLICKED_ON_YES", true);
				            // Compares screen references, so only the exact menuScreen instance
				            // leads to exiting the game.
				            if (game.getScreen() == game.menuScreen) {
				            	game.exitGame();
				            } else {
				                // killAll stops every tween on the shared manager, not only this
				                // dialog's, before leaving the table.
				                game.tweenManager.killAll();
				                // These flags are static, so they would keep their values into the
				                // next table visit unless cleared here.
				                TableWheel.active = false;
				                BetTable.spinning = false;
				                BetTable.spinBusy = false;
				                game.setScreen(game.lobbyScreen);
				            }
						}
					});
			}
        });

        Actor cancelButton=new Image(game.skin.getDrawable("exit_no"));
        // Mirrors yes: the right edge sits 100 units inside the panel's right edge, at x 865.
        cancelButton.setPosition(background.getRight()-100-(cancelButton.getWidth()/2), background.getY()+70, Align.center);            
        addActor(cancelButton);

        cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				event.handle();
				SoundManager.playClick();
				game.blinkActor(event.getTarget(),
					new Runnable() {
						@Override
						public void run() {
				            game.trackEvent("CLICKED_ON_NOBUTTON", true);
				            onBack();
						}
					});
			}
        });

        // Checked once while building; if no ad can play now, this instance never gets a video
        // button.
        if(game.canPlayAd(true)){
        	// Pulls yes and no in to 40 units from the panel edges so the video button fits
        	// centred at x 640 between them.
        	okBtn.setPosition(background.getX()+40+(okBtn.getWidth()/2), background.getY()+70, Align.center);
        	cancelButton.setPosition(background.getRight()-40-(cancelButton.getWidth()/2), background.getY()+70, Align.center);
        	
        	Actor vidPBtn = new Image(game.skin.getDrawable("vid-p-btn"));
            vidPBtn.setPosition(640, background.getY()+70, Align.center);
            addActor(vidPBtn);
            vidPBtn.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
    				event.handle();
    				SoundManager.playClick();
    				game.blinkActor(event.getTarget(),
    						new Runnable() {

    							@Override
    							public void run() {
    				                game.trackEvent("CLICKED_ON_VIDEO_WATCH_BUTTON", true);
    				                // Checked again at click time, since ad availability can
    				                // differ from when the dialog was built.
    				                if (game.canPlayAd(true)) {
    				                	
    				                    game.requestAd(true,new GameCallback() {
										
											@Override
											public void onResult(final boolean result) {
												game.trackEvent("CLICKED_ON_VIDEOB", true);
												// postRunnable runs the wallet, screen and dialog
												// changes on the render thread, whatever thread
												// delivers the ad result.
												Gdx.app.postRunnable(new Runnable() {
													@Override
													public void run() {
														// Chips are granted only when the result is false; a
														// true result changes nothing here.
														if(!result){
															hide();
															game.setWallet(game.getWallet()+500L);
															// source must not be null; with "game" the screen
															// switches to the lobby first, otherwise the
															// free-chips dialog goes onto the lobby stage
															// without a switch.
															if(source.equals("game")) {
																game.setScreen(game.lobbyScreen);
																new VideoFreeChipsDialog(game,source).show(game.lobbyScreen.stage);
															}else
																new VideoFreeChipsDialog(game,source).show(game.lobbyScreen.stage);
																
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
        
        // Close the dialog when tapped outside the panel
		this.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// x and y are in the dialog's own coordinates, the same space as the panel's
				// position, so this is a plain bounds check: a tap at (100, 300) has x below 315
				// and hides the dialog, while taps on the panel or its buttons fall inside and do
				// nothing.
				event.handle();
				touchPoint.set(x, y, 0);
				if(touchPoint.y<background.getY() || touchPoint.y >(background.getY()+background.getHeight())
						|| touchPoint.x<background.getX() || touchPoint.x >(background.getX()+background.getWidth())){
					hide();
					SoundManager.playClick();
					return;
				}
			}
		});
	}
	
	@Override
	public void draw(Batch batch, float delta) {
        batch.end();
        // Dim everything behind the dialog
        Gdx.gl.glEnable(GL20.GL_BLEND);
      	Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(0,0,0, 0.6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();
        batch.begin();
        super.draw(batch, delta);
    }
	
	@Override
	protected void onBack() {
		hide();
	}
	
	@Override
    public void hide(final Action action) {
        super.hide(action);
	}
}
