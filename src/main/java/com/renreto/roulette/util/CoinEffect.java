/*
 * Sprite that draws a looping coin animation and, where available, a particle effect centred on
 * the coin. The frames come from part/coins.png, split into eight equal-width columns shown for
 * 0.1 s each. The particle effect is loaded only when "part/effect" exists and the app is not
 * running on WebGL. Each draw advances the animation by the frame delta time.
 */
package com.renreto.roulette.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CoinEffect extends Sprite {

    private final Animation<TextureRegion> animation;
    private float stateTime;
    private ParticleEffect particles;


    public CoinEffect() {

        Texture texture = new Texture(Gdx.files.internal("part/coins.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Splits the texture into eight frames in a single row; for example, an 800 px wide sheet
        // yields 100 px frames. The sprite is sized to one frame.
        TextureRegion[][] regions = split(texture, texture.getWidth() / 8, texture.getHeight());
        setSize(regions[0][0].getRegionWidth(), regions[0][0].getRegionHeight());
        animation = new Animation<TextureRegion>(0.10f, regions[0]);
        animation.setPlayMode(Animation.PlayMode.LOOP);

        if (Gdx.files.internal("part/effect").exists() && Gdx.app.getType() != Application.ApplicationType.WebGL) {
            particles = new ParticleEffect();
            particles.load(Gdx.files.internal("part/effect"), Gdx.files.internal("part"));
            // Making the first emitter continuous with a 0.1 s duration keeps it emitting for as
            // long as the effect is drawn.
            particles.getEmitters().first().setContinuous(true);
            particles.getEmitters().first().duration = .10f;
            particles.start();
        }

    }


    @Override
    public void draw(Batch spriteBatch) {
        stateTime += Gdx.graphics.getDeltaTime();

        // Particles are drawn before the coin so the coin appears on top of them. They are
        // recentred on the sprite every frame, so they follow any movement.
        if (particles != null) {
            particles.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
            particles.draw(spriteBatch, Gdx.graphics.getDeltaTime());
        }
        // Draws the key frame from this sprite's own state time rather than the Sprite's region,
        // applying the sprite's origin, scale and rotation.
        spriteBatch.draw(animation.getKeyFrame(stateTime), getX(), getY(),
                getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                getRotation());
    }

}
