/*
 * respawn picks a random size, start point, colour, opacity, fall speed and sideways drift. Each
 * draw call moves the piece by the frame's delta time. The caller reads finished and can call
 * respawn to reuse the same sprite.
 */
package com.renreto.roulette.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;

// One piece of confetti: falls from above the screen, drifting sideways; finished once below it.
public class Confetti {

    public boolean finished;
    private final Sprite sprite;
    private final Color color = new Color();
    private float speed, drift;

    public Confetti(Sprite sprite) {
        this.sprite = sprite;
        respawn();
    }

    public void respawn() {
        float size = MathUtils.random(5f, 12f);
        sprite.setSize(size, size);
        // Starts anywhere across the 1280-wide stage, in a 60-unit band just above its 720 top
        // edge.
        sprite.setPosition(MathUtils.random(0f, 1280f), MathUtils.random(720f, 780f));
        sprite.setColor(color.fromHsv(MathUtils.random(360f), 0.6f, 1f));
        sprite.setAlpha(MathUtils.random(0.5f, 1f));
        speed = MathUtils.random(40f, 120f);
        drift = MathUtils.random(-25f, 25f);
        finished = false;
    }

    public void draw(Batch batch) {
        float delta = Gdx.graphics.getDeltaTime();
        sprite.translate(drift * delta, -speed * delta);
        // Finished only once the top edge is below 0; this call still draws the piece.
        if (sprite.getY() + sprite.getHeight() < 0)
            finished = true;
        sprite.draw(batch);
    }
}
