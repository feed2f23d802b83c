/*
 * TweenAccessor that lets the tween engine read and write a Color's alpha while keeping its red,
 * green and blue channels.
 */
package com.renreto.roulette.util;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.Color;

public class ColorAccessor implements TweenAccessor<Color> {

    // Tween type 0 animates the alpha channel only.
    @Override
    public int getValues(Color target, int tweenType, float[] returnValues) {
        // Returns the number of values written (1), or -1 for any tween type it does not support.
        switch (tweenType) {
            case 0:
                returnValues[0] = target.a;
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Color target, int tweenType, float[] newValues) {
        // Unknown tween types are ignored. Case 0 rewrites only alpha, reusing the current r, g
        // and b values.
        switch (tweenType) {
            case 0:
                target.set(target.r, target.g, target.b, newValues[0]);
                break;
        }
    }
}
