package com.renreto.roulette.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.renreto.roulette.RouletteGame;

// The win effect drawn in place of a winning chip: a gold coin turning over a turning glow, centred on the chip.
public class ChipRenderer {

    private final Sprite glow;
    private final Sprite coin;
    private float stateTime;
    private long lastFrame = -1;

    public ChipRenderer() {
        Skin skin = ((RouletteGame) Gdx.app.getApplicationListener()).skin;
        glow = skin.getSprite("glow");
        glow.setSize(90, 90);
        glow.setOriginCenter();
        coin = skin.getSprite("dailybonus/gold-coin");
        coin.setSize(46, 46);
        coin.setOriginCenter();
    }

    public void setPosition(float x, float y) {
        glow.setCenter(x, y);
        coin.setCenter(x, y);
    }

    public void draw(SpriteBatch batch) {
        // drawn once for every winning spot: the time moves once a frame
        if (lastFrame != Gdx.graphics.getFrameId()) {
            lastFrame = Gdx.graphics.getFrameId();
            stateTime += Gdx.graphics.getDeltaTime();
        }
        glow.setRotation(stateTime * 90);
        glow.draw(batch);
        coin.setScale(MathUtils.cos(stateTime * MathUtils.PI2), 1);
        coin.draw(batch);
    }
}
