/*
 * Sprite that plays a list of regions as an Animation, with a pause between loops. In repeating
 * play modes it shows the last frame for holdDuration seconds (1 s by default) and then restarts
 * from frame 0. Both getCurrentFrame and draw call advance, so each call moves time forward by one
 * frame delta. Using both in the same frame therefore advances the animation twice.
 */
package com.renreto.roulette.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class FrameAnimation extends Sprite
{
    private float stateTime;
    private final Animation<TextureRegion> animation;
    private final TextureRegion[] frames;
    private boolean finished;
    private int lastFrameIndex;
    /**
     * Length of the pause on the last frame. holdTime counts up toward it while finished is true.
     */
    private float holdDuration = 1.0f;
    private float holdTime = 0f;

    public FrameAnimation(ArrayList<TextureRegion> regions) {
        this(0.1f, regions);
    }

    public FrameAnimation(float frameDuration, ArrayList<TextureRegion> regions) {
        this(frameDuration, regions, Animation.PlayMode.LOOP);
    }

    /**
     * The list must be non-empty. It is copied into an array for Animation, and the sprite is
     * sized to the first frame.
     */
    public FrameAnimation(float frameDuration, ArrayList<TextureRegion> regions, Animation.PlayMode playMode) {
        super(regions.get(0));
        frames = new TextureRegion[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            frames[i] = regions.get(i);
        }
        animation = new Animation<TextureRegion>(frameDuration, frames);
        animation.setPlayMode(playMode);
        lastFrameIndex = frames.length - 1;
        setSize(frames[0].getRegionWidth(), frames[0].getRegionHeight());
    }

    private void advance() {
        // Checks the time one delta ahead, and only for repeating modes; NORMAL and REVERSED never
        // hold or restart. Example: with 10 frames at 0.1 s, once stateTime plus delta reaches
        // 1.0, finished is set and the last frame is held.
        if (!finished && animation.isAnimationFinished(stateTime + Gdx.graphics.getDeltaTime()) && animation.getPlayMode() != Animation.PlayMode.NORMAL && animation.getPlayMode() != Animation.PlayMode.REVERSED) {
            finished = true;
            holdTime = 0;
        }
        // While finished, stateTime stays where it stopped and only holdTime grows. Once holdTime
        // reaches holdDuration, playback restarts from time 0.
        if (!finished) {
            stateTime += Gdx.graphics.getDeltaTime();
        } else {
            holdTime += Gdx.graphics.getDeltaTime();
            if (holdTime >= holdDuration) {
                finished = false;
                stateTime = 0;
            }
        }
    }

    public TextureRegion getCurrentFrame() {
        advance();
        TextureRegion currentFrame;
        // During the hold, the last array entry is returned instead of the animation's key frame.
        if (finished) {
            currentFrame = frames[lastFrameIndex];
        } else {
            currentFrame = animation.getKeyFrame(stateTime);
        }
        return currentFrame;
    }

    /**
     * Changing the frame duration also moves the point at which the hold begins, since the
     * finished check uses it.
     */
    public void setFrameDuration(float seconds) {
        animation.setFrameDuration(seconds);
    }

    public void setHoldDuration(float seconds) {
        holdDuration = seconds;
    }

    @Override
    public void draw(Batch spriteBatch) {
        advance();
        spriteBatch.draw(
                finished ? frames[lastFrameIndex] : animation.getKeyFrame(stateTime),
                getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
