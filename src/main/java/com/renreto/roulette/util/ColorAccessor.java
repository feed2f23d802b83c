package com.renreto.roulette.util;

import com.badlogic.gdx.graphics.Color;

public class ColorAccessor implements d.a.e_2<Color> {

    // Tween type 0 animates the alpha channel only.
    @Override
    public int a(Color target, int tweenType, float[] landscapeAlpha) {
        switch (tweenType) {
            case 0:
                landscapeAlpha[0] = target.a;
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void b(Color target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 0:
                target.set(target.r, target.g, target.b, newValues[0]);
                break;
        }
    }
}
