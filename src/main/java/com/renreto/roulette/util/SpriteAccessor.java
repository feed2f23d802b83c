/*
 * Lets the tween engine read and write a Sprite. getValues fills the engine's array with the
 * current values of a tween type and returns how many there are; setValues writes the interpolated
 * values back. Type numbers must match those used when tweens are created. Any other type gives -1
 * from getValues and is ignored by setValues.
 */
package com.renreto.roulette.util;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite> {

    // Tween types: 1 position (x, y), 2 centre (x, y), 3 scale (x, y), 4 rotation,
    // 5 alpha, 7 y only, 9 uniform scale.
    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case 2:
                // Centre comes from the unscaled size: a sprite at 100, 50 of size 40 by 20 gives
                // 120, 60. setValues undoes the same sum.
                returnValues[0] = target.getX() + target.getWidth() / 2;
                returnValues[1] = target.getY() + target.getHeight() / 2;
                return 2;
            case 3:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            case 4:
                returnValues[0] = target.getRotation();
                return 1;
            case 5:
                // Only alpha is read here, and setAlpha keeps the red, green and blue values.
                returnValues[0] = target.getColor().a;
                return 1;
            case 7:
                returnValues[0] = target.getY();
                return 1;
            case 9:
                returnValues[0] = target.getScaleX();
                // Only scaleX is read, but setValues sets both axes, so a sprite scaled unevenly
                // starts the tween from its x scale.
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case 2:
                target.setPosition(newValues[0] - target.getWidth() / 2, newValues[1] - target.getHeight() / 2);
                break;
            case 3:
                target.setScale(newValues[0], newValues[1]);
                break;
            case 4:
                target.setRotation(newValues[0]);
                break;
            case 5:
                target.setAlpha(newValues[0]);
                break;
            case 7:
                target.setY(newValues[0]);
                break;
            case 9:
                target.setScale(newValues[0]);
                break;
        }
    }
}
