/*
 * Image that shows a frame animation by replacing its drawable, on every draw, with the current
 * frame of a FrameAnimation. The animation is built from the given regions at 0.02 s per frame.
 * The two setters forward timing changes to that animation, and setLoopDelay sets the pause held
 * on the last frame before the animation repeats.
 */
package com.renreto.roulette.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

public class AnimatedImage extends Image {

    private FrameAnimation animation;

    /**
     * regions must be non-empty, because the first region becomes the initial drawable.
     */
    public AnimatedImage(ArrayList<TextureRegion> regions) {
        super(new TextureRegionDrawable(regions.get(0)));
        animation = new FrameAnimation(.02f,regions);
    }

    public void setFrameDuration(float seconds) {
        animation.setFrameDuration(seconds);
    }

    public void setLoopDelay(float seconds) {
        animation.setHoldDuration(seconds);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The drawable is swapped after drawing, so each draw call shows the frame chosen during
        // the previous draw.
        super.draw(batch, parentAlpha);
        if(animation!=null){
            // Geometry is captured before setDrawable and reapplied after it, so swapping the
            // frame leaves size, origin, scale, position and rotation unchanged.
            float originX = getOriginX();
            float originY = getOriginY();
            float scaleX = getScaleX();
            float scaleY = getScaleY();
            float x = getX();
            float y = getY();
            float width = getWidth();
            float height = getHeight();
            float rotation = getRotation();
            setDrawable(new TextureRegionDrawable(animation.getCurrentFrame()));
            setSize(width, height);
            setOrigin(originX, originY);
            setScale(scaleX, scaleY);
            setPosition(x, y);
            setRotation(rotation);
        }

    }
}
