/*
 * Eight colours, hues 45 degrees apart, start at alpha 0.2. animate starts one endless alpha tween
 * on each of them, and drawCircles reads the colours every frame, so the tweens change what is
 * drawn. animate needs an accessor for Color registered with the tween engine, and drawCircles
 * must be called between the batch's begin and end.
 */
package com.renreto.roulette.util;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

// The splash's waiting sign: a ring of circles in the colours of the colour wheel, lit one after another.
public class ColorCircleRing {

    private static final int COUNT = 8;
    private static final float RADIUS = 40f;
    private final Color[] colors = new Color[COUNT];
    private float centerX, centerY;

    public ColorCircleRing() {
        for (int i = 0; i < COUNT; i++) {
            // Hue is 45 degrees times the index: circle 0 gets 0, circle 2 gets 90.
            colors[i] = new Color().fromHsv(360f / COUNT * i, 0.8f, 1f);
            colors[i].a = 0.2f;
        }
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    // Each circle brightens and dims (ColorAccessor type 0, alpha) a little after the one before it.
    public void animate(TweenManager manager) {
        for (int i = 0; i < COUNT; i++) {
            // Each alpha goes from 0.2 up to 1 in 0.4 s and back, forever; circle 7 starts 0.7 s
            // after circle 0.
            Tween.to(colors[i], 0, 0.4f)
                    .target(1f)
                    .delay(0.1f * i)
                    .repeatYoyo(Tween.INFINITY, 0)
                    .start(manager);
        }
    }

    public void drawCircles(Batch batch, ShapeRenderer shapeRenderer, OrthographicCamera camera) {
        // The batch is ended so the shape renderer can draw, and begun again at the end so the
        // caller's own end call still matches.
        batch.end();

        // Blending must be on, or the low alpha values would be drawn as solid colour.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for (int i = 0; i < COUNT; i++) {
            float angle = 360f / COUNT * i;
            shapeRenderer.setColor(colors[i]);
            // Angle 0 is right of the centre and the ring runs counterclockwise; each disc has
            // radius 10, drawn with 20 segments.
            shapeRenderer.circle(centerX + RADIUS * MathUtils.cosDeg(angle), centerY + RADIUS * MathUtils.sinDeg(angle), 10f, 20);
        }
        shapeRenderer.end();

        batch.begin();
    }
}
