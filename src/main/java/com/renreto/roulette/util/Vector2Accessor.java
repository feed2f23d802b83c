/*
 * Lets the tween engine animate a Vector2 in place. getValues copies the requested components into
 * the engine's array and returns their count; setValues writes the tweened values back. The vector
 * itself is changed, so any code holding it sees the motion.
 */
package com.renreto.roulette.util;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector2;

public class Vector2Accessor implements TweenAccessor<Vector2> {

    // Tween types: 1 x only, 2 y only, 3 both (x, y).
    @Override
    public int getValues(Vector2 target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.x;
                return 1;
            case 2:
                returnValues[0] = target.y;
                return 1;
            case 3:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                return 2;
            // Other types give -1, and setValues leaves the vector unchanged for them.
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Vector2 target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                target.x = newValues[0];
                break;
            case 2:
                target.y = newValues[0];
                break;
            case 3:
                target.set(newValues[0], newValues[1]);
                break;
        }
    }
}
