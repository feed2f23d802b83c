/*
 * Lobby tile widget made from one sprite, with overlay images chosen from the game's current table
 * and lock state. The game comes from the running application listener, so tiles can only be built
 * once the app is running. The size overrides tie the group to its icon, so width and height
 * always report the icon's values.
 */
package com.renreto.roulette.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.renreto.roulette.RouletteGame;

public class TableTile extends WidgetGroup{
	private Image icon;
	String tableId;
	boolean isCurrent;
	
	public TableTile(Sprite sprite, String tableId){
		icon=new Image(sprite );
		addActor(icon);
		// The overridden setSize also resizes icon, so icon must already be assigned here.
		setSize(icon.getWidth(),icon.getHeight());
		
		final RouletteGame game = (RouletteGame) Gdx.app.getApplicationListener();
		this.tableId=tableId;
		// Only the tile whose id matches the game's current table gets the selection frame and
		// title.
		if (tableId.equals(game.getTable()))
			isCurrent=true;
		
		if (isCurrent){
			Image selected = new Image(game.skin.getSprite("select"));
			selected.setPosition(10, 25);
			addActor(selected);
			
			if (tableId.equals("omni")) {
				Image ttlImg=new Image(game.skin.getSprite("omni palace/om-n"));
				// Centres the title vertically on the frame. For example, with the frame at y 25
				// and 100 high and a 40-high title, y is 25 + 30 = 55.
				ttlImg.setPosition(300,selected.getY()+(selected.getHeight()-ttlImg.getHeight())/2);
				addActor(ttlImg);
			}else if (tableId.equals("free")) {
				Image ttlImg=new Image(game.skin.getSprite("table 29/free-n"));
				ttlImg.setPosition(300,selected.getY()+(selected.getHeight()-ttlImg.getHeight())/2);
				addActor(ttlImg);
			}else if (tableId.equals("goldf")) {
				Image ttlImg=new Image(game.skin.getSprite("gold finger/gf-n"));
				ttlImg.setPosition(300,selected.getY()+(selected.getHeight()-ttlImg.getHeight())/2);
				addActor(ttlImg);
			}else if (tableId.equals("planet9")) {
				Image ttlImg=new Image(game.skin.getSprite("planet 9/pl-9"));
				ttlImg.setPosition(300,selected.getY()+(selected.getHeight()-ttlImg.getHeight())/2);
				addActor(ttlImg);
			}
			
			if (game.hasPlayedOnce()){
				Image img=new Image(game.skin.getSprite("last-ply"));
				img.setPosition(40,selected.getY()+(selected.getHeight()-img.getHeight())/2);
				addActor(img);
			}
		}
		 
		// The app tiles never show a lock, even if the game reports them as locked.
		if (game.isTableLocked(tableId) && !tableId.equals("blkjk") && !tableId.equals("rmy") ){
			Image lock = new Image(game.skin.getSprite("lock"));
			lock.setPosition(60, 35);
			addActor(lock);
		}
	}
	
	@Override
	public float getHeight() {
		// Falls back to the group's own size while icon is still unassigned.
		if (icon != null)
			return icon.getHeight();
		else
			return super.getHeight();
	}
	
	@Override
	public float getWidth() {
		if (icon != null)
			return icon.getWidth();
		else
			return super.getWidth();
	}
	
	@Override
	public void setHeight(float height) {
		// The setters keep the group and icon the same size and, unlike the getters, assume icon
		// is set.
		super.setHeight(height);
		icon.setHeight(height);
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		icon.setSize(width, height);
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		icon.setWidth(width);
	}
}
