/*
 * setFrames must come before setProgress or drawFrame: it stores the list and sizes the sprite
 * from the first frame, and an empty list throws.
 */
package com.renreto.roulette.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import java.util.List;

// A loading bar drawn as one of its frames: 0 % shows the first, 100 % the last.
public class FrameProgressBar extends Sprite {

    private List<TextureRegion> frames;

    public void setFrames(List<TextureRegion> frames) {
        this.frames = frames;
        setRegion(frames.get(0));
        setSize(frames.get(0).getRegionWidth(), frames.get(0).getRegionHeight());
    }

    public void setProgress(float percent) {
        // Index is truncated: with 11 frames, 55 % gives 5.5 and so frame 5; only 100 % reaches
        // the last frame.
        setRegion(frames.get((int) (MathUtils.clamp(percent, 0f, 100f) / 100f * (frames.size() - 1))));
    }

    public void drawFrame(Batch batch) {
        draw(batch);
    }
}
