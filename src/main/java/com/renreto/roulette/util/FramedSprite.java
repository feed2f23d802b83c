package com.renreto.roulette.util;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

// A sprite drawn with its frame on top; the frame follows the sprite's place, scale, turn and alpha.
public class FramedSprite extends Sprite {

    private final Sprite frame;

    public FramedSprite(Sprite sprite, Sprite frame) {
        // super(sprite) takes the sprite's region, place and colour. The frame is kept as given
        // and moved to match on every draw.
        super(sprite);
        this.frame = frame;
    }

    // Swings to and fro (SpriteAccessor type 4, rotation), each swing lasting the given seconds, every few seconds.
    public void animateWobble(float duration, TweenManager manager) {
        // Stops a running wobble first, so a second call does not stack two timelines on the
        // rotation.
        manager.killTarget(this, 4);
        // Each round ends at 0, so a round lasts 4 × duration plus the 3 s pause and always
        // restarts from rest.
        Timeline.createSequence()
                .push(Tween.to(this, 4, duration).target(10))
                .push(Tween.to(this, 4, duration).target(-10))
                .push(Tween.to(this, 4, duration).target(10))
                .push(Tween.to(this, 4, duration).target(0))
                .pushPause(3f)
                .repeat(Tween.INFINITY, 0)
                .start(manager);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        frame.setPosition(getX() + (getWidth() - frame.getWidth()) / 2, getY() + (getHeight() - frame.getHeight()) / 2);
        // The origin shifts by half the size difference so the frame turns about the sprite's
        // pivot. For example, a 100 sprite and a 120 frame give position x - 10 and origin ox +
        // 10, which puts the pivot at x + ox for both.
        frame.setOrigin(getOriginX() + (frame.getWidth() - getWidth()) / 2, getOriginY() + (frame.getHeight() - getHeight()) / 2);
        frame.setScale(getScaleX(), getScaleY());
        frame.setRotation(getRotation());
        frame.setAlpha(getColor().a);
        frame.draw(batch);
    }
}
