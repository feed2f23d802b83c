/*
 * getBounds gives the sprite's bounding rectangle, or a fixed empty one while touch is off. The
 * optional FrameAnimation only draws, centred on the sprite at the frame's own size.
 */
package com.renreto.roulette.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

// A button drawn from a region; with frames, an animation plays over it, rests, and plays again.
public class AnimatedButton extends Sprite {

    private FrameAnimation animation;
    private boolean touchEnabled = true;
    // bounds outside the world: no touch lands in a disabled button
    private final Rectangle noBounds = new Rectangle(-1, -1, 0, 0);

    public AnimatedButton(TextureRegion region) {
        super(region);
    }

    public AnimatedButton(TextureRegion region, ArrayList<TextureRegion> frames) {
        this(region);
        animation = new FrameAnimation(frames);
    }

    public Rectangle getBounds() {
        return touchEnabled ? getBoundingRectangle() : noBounds;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public float getAlpha() {
        return getColor().a;
    }

    public void setOpacity(float alpha) {
        setAlpha(alpha);
    }

    // seconds each frame shows
    public void setFrameDuration(float seconds) {
        // Without frames both setters do nothing, since animation stays null after the
        // one-argument constructor.
        if (animation != null)
            animation.setFrameDuration(seconds);
    }

    // seconds the animation rests before it plays again
    public void setLoopDelay(int seconds) {
        if (animation != null)
            animation.setHoldDuration(seconds);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        if (animation != null) {
            TextureRegion frame = animation.getCurrentFrame();
            if (frame != null) {
                // The batch colour is saved and restored so the frame can take the button's tint
                // and alpha without changing what is drawn next.
                float color = batch.getPackedColor();
                batch.setColor(getColor());
                float width = frame.getRegionWidth();
                float height = frame.getRegionHeight();
                // The frame keeps its region size and is centred on the sprite, turning and
                // scaling about its own centre: a 64x64 frame on a 200x80 button at (100, 50) is
                // drawn from (168, 58).
                batch.draw(frame, getX() + (getWidth() - width) / 2, getY() + (getHeight() - height) / 2,
                        width / 2, height / 2, width, height, getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(color);
            }
        }
    }
}
