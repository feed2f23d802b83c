/*
 * Wraps a chip Sprite with its stored coordinates, index, value, key and a won flag. On
 * construction it makes the sprite fully opaque and snaps it onto the matching chip sprite of the
 * game's tableScreen. Values other than 50, 100, 500, 1000 and 2000 leave the sprite where it was.
 */
package com.renreto.roulette.betting;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renreto.roulette.RouletteGame;

public class ChipSprite {
    public Sprite sprite;
    public float posX;
    public float posY;
    public int index;
    public int value;
    public String key;
    public boolean won = false;
    /**
     * Field initializers run before the constructor body, so game is already set when the
     * constructor reads tableScreen. The libGDX application must be running at that point.
     */
    RouletteGame game = (RouletteGame) Gdx.app.getApplicationListener();

    public ChipSprite(Sprite sprite, float posX, float posY, int index, int value, String key) {
        this.sprite = sprite;
        // Resets any dimming, such as the half alpha that ChipDisplay gives an unaffordable chip.
        this.sprite.setAlpha(1);
        this.posX = posX;
        this.posY = posY;
        this.index = index;
        this.value = value;
        this.key = key;

        // posX and posY are only stored; the sprite itself is moved to the tray chip of the same
        // value.
        if (value == 50) {
            this.sprite.setPosition(game.tableScreen.chip50.getX(), game.tableScreen.chip50.getY());
        } else if (value == 100) {
            this.sprite.setPosition(game.tableScreen.chip100.getX(), game.tableScreen.chip100.getY());
        } else if (value == 500) {
            this.sprite.setPosition(game.tableScreen.chip500.getX(), game.tableScreen.chip500.getY());
        } else if (value == 1000) {
            this.sprite.setPosition(game.tableScreen.chip1k.getX(), game.tableScreen.chip1k.getY());
        } else if (value == 2000) {
            this.sprite.setPosition(game.tableScreen.chip2k.getX(), game.tableScreen.chip2k.getY());
        }

    }
}
