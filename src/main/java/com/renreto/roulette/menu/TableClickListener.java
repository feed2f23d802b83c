/*
 * Handles clicks on lobby table tiles by blinking the tapped actor and then, in the blink
 * callback, launching a companion app, opening a table screen, or showing a chips or unlock
 * dialog. The busy flag is set before the blink and cleared at the end of every branch of the
 * callback, so clicks during the animation are dropped. Tables other than the two app tiles need
 * at least 50 chips. A locked table shows the unlock confirmation only when the wallet meets that
 * table's price (5000, 10000 or 15000).
 */
package com.renreto.roulette.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.dialog.NotEnoughChipsDialog;
import com.renreto.roulette.dialog.ConfirmTableDialog;
import com.renreto.roulette.manager.SoundManager;

public class TableClickListener extends ClickListener{
	boolean busy=false;
	RouletteGame game;
	public TableClickListener(RouletteGame game) {
		this.game=game;
	}
	@Override
	public void clicked (InputEvent event, float x, float y) {
		// The event is marked handled before the busy check, so even an ignored click counts as
		// handled.
		event.handle();
		if (busy)
			return;
		// The listener actor is the tile the listener is attached to, while the target passed to
		// the blink may be one of its child images.
		if (event.getListenerActor() instanceof TableTile){
			final TableTile tile = (TableTile) event.getListenerActor();
			busy=true;
			game.blinkActor(event.getTarget(),new Runnable() {
				@Override
				public void run() {
					System.gc();
					// The app tiles are checked before the wallet test, so they open whatever the
					// chip count.
					if (tile.tableId.equals("blkjk")){
						game.openApp("com.renreto.blackjack21");
						busy=false;
					}else if (tile.tableId.equals("rmy")){
						game.openApp("com.renreto.rummy");
						busy=false;
					} else if (game.getWallet()>=50){
						if (tile.tableId.equals("goldf")) {
							game.trackEvent("CLICKED_ON_GOLDFINGER_TABLE", true);
							if (game.isTableLocked(tile.tableId)) {
								// Unlock price for this table is 15000, so a wallet of 14999 gets
								// the not-enough-chips dialog instead of the confirmation.
								if ( game.getWallet()<15000) {
									new NotEnoughChipsDialog(game, game.lobbyScreen.stage).show(game.lobbyScreen.stage);
								}else{
									new ConfirmTableDialog(game, "goldf").show(game.lobbyScreen.stage);
								}
							} else {
								tile.isCurrent=true;
								game.tableScreen.loadTheme("goldf");
								game.setTable("goldf");
								SoundManager.pauseBgMusic();
								SoundManager.playWelcome();
								game.setScreen(game.tableScreen);
							}
							tile.isCurrent=true;
						} else if (tile.tableId.equals("free")) {
							game.trackEvent("CLICKED_ON_FREE_TABLE", true);
							// The free table has no lock check and is the only branch that sets
							// the played-once flag.
							game.tableScreen.loadTheme("free");							
							game.setTable("free");
							game.setOnePlayed(true);
							SoundManager.pauseBgMusic();
							SoundManager.playWelcome();
							game.setScreen(game.tableScreen);
						} else if (tile.tableId.equals("omni")) {
							game.trackEvent("CLICKED_ON_OMNI_TABLE", true);
							if (game.isTableLocked(tile.tableId)) {
								if ( game.getWallet()<5000) {
									new NotEnoughChipsDialog(game, game.lobbyScreen.stage).show(game.lobbyScreen.stage);
								}else{
									new ConfirmTableDialog(game, "omni").show(game.lobbyScreen.stage);
								}							
							} else {
								tile.isCurrent=true;
								game.tableScreen.loadTheme("omni");	
								game.setTable("omni");
								SoundManager.pauseBgMusic();
						         SoundManager.playWelcome();
								game.setScreen(game.tableScreen);
							}
						} else if (tile.tableId.equals("planet9")) {
							game.trackEvent("CLICKED_ON_PLANET9_TABLE", true);
							if (game.isTableLocked(tile.tableId)) {
								if ( game.getWallet()<10000) {
									new NotEnoughChipsDialog(game, game.lobbyScreen.stage).show(game.lobbyScreen.stage);
								}else{
									new ConfirmTableDialog(game, "planet9").show(game.lobbyScreen.stage);
								}							
							} else {
								tile.isCurrent=true;
								game.tableScreen.loadTheme("planet9");	
								game.setTable("planet9");
								SoundManager.pauseBgMusic();
						         SoundManager.playWelcome();
								game.setScreen(game.tableScreen);
							}
						} 
						busy=false;
					} else {
						// The static showing flag keeps a second copy of the dialog from stacking
						// on top of one already open.
						if (!NotEnoughChipsDialog.showing){
							new NotEnoughChipsDialog(game, game.lobbyScreen.stage).show(game.lobbyScreen.stage);
						}
						busy=false;
					}
				}
			});
		}
		
	}
}
