/*
 * Alerts the player, on whatever stage it is given, with buy, close and watch-video buttons on a
 * 600×330 panel. The static showing flag is set in show and cleared in hide(Action), so every
 * instance shares it and it reflects the most recent of those calls. Buy opens BuyChipsDialog on
 * the same stage, passing "menu" for the lobby stage and "game" otherwise. Watch requests an ad;
 * on a false result it hides and either credits 500 chips with a VideoFreeChipsDialog on the
 * lobby, or hands the grant to the table screen's bet board.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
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

public class NotEnoughChipsDialog extends BaseDialog {
    private RouletteGame game;
	public static boolean showing;
	
	public NotEnoughChipsDialog(final RouletteGame game,final Stage stage) {
        this.game=game;
		
        Actor background = new Image(game.skin.getDrawable("profile-bg"));
        background.setSize(600,330);
        // Centred at (630, 360), the panel spans x 330 to 930 and y 195 to 525.
        background.setPosition(630, 360, Align.center);
        addActor(background);

        Actor titleImage = new Image(game.skin.getDrawable("alertN"));
        titleImage.setPosition(630, background.getTop()-50-(titleImage.getHeight()/2), Align.center);      
        addActor(titleImage);
        
        final Actor buyButton = new Image(game.skin.getDrawable("alert_buy"));
        // Buy's left edge sits 70 units inside the panel's left edge, at x 400, with its centre at
        // y 275.
        buyButton.setPosition(background.getX()+70+(buyButton.getWidth()/2), background.getY()+80, Align.center);            
        addActor(buyButton);
        buyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				game.blinkActor(event.getTarget(),
						new Runnable() {
					@Override
					public void run() {
			            game.trackEvent("CLICKED_ON_CHIPBUYBUTTON", true);
						// The chips dialog is shown on the same stage before this one hides.
						new BuyChipsDialog(game,stage,stage == game.lobbyScreen.stage ? "menu" : "game").show(stage);
			            hide();
					}
				});
				
			}
        });
        
        Actor cancelButton = new Image(game.skin.getDrawable("alert_cross"));
        // Centred 25 left of the panel's right edge and 20 below its top, at (905, 505), so the
        // cross overlaps the corner.
        cancelButton.setPosition(background.getRight()-25, background.getTop()-20, Align.center);           
        addActor(cancelButton);

        cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				game.blinkActor(event.getTarget(),
					new Runnable() {
						@Override
						public void run() {
				            hide();
				            game.trackEvent("CLICKED_ON_ALERTCROSS", true);
						}
					});
			}
        });

        Actor watchButton=new Image(game.skin.getDrawable("watch1"));
        // Mirrors buy: the right edge sits 70 units inside the panel's right edge, at x 860.
        watchButton.setPosition(background.getRight()-70-(watchButton.getWidth()/2), background.getY()+80, Align.center);          
        addActor(watchButton);

        watchButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				event.handle();
				SoundManager.playClick();
				game.blinkActor(event.getTarget(),
						new Runnable() {
					@Override
					public void run() {
				        if (game.canPlayAd(true)) {
	            	        
				            game.requestAd(true,new GameCallback(){
								
								@Override
								public void onResult(final boolean result) {
									game.trackEvent("CLICKED_ON_VIDEOB", true);
									// postRunnable moves the wallet and dialog changes onto the
									// render thread, whatever thread delivers the ad result.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											// Chips are granted only when the result is false.
											if(!result){
												hide();
												// Lobby-stage alerts credit the wallet here; any
												// other stage leaves crediting to
												// betBoard.grantVideoChips with "game".
												if (stage == game.lobbyScreen.stage) {
													game.setWallet(game.getWallet() + 500);
													new VideoFreeChipsDialog(game, "menu").show(stage);
												} else
												game.tableScreen.betBoard.grantVideoChips(stage,"game");
											}
										}
									});
								}
								
								@Override
								public void onComplete() {
								}
							});
	            	    
				        } else {
				            // With no ad available the dialog stays open and only a toast is
				            // shown.
				            game.showToast("NO VIDEO AVAILABLE! TRY LATER :(");
				        }
					}
				});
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
        game.shapeRenderer.setColor(0, 0, 0, 0.6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();
        batch.begin();
        super.draw(batch, delta);
    }
	
	@Override
	protected void onBack() {
        game.trackEvent("CLICKED_ON_BACKBUTTON", true);
		hide();
	}
	
	@Override
    public void hide(final Action action) {
        super.hide(action);
        showing = false; 
	}
	
	@Override
    public BaseDialog show(final Stage stage, final Action action) {
        // Set before the base show, so the flag is already true while the dialog is being added.
        showing = true;
        return super.show(stage, action);
    }
}
