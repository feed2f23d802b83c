/*
 * A betting spot on the board: a libGDX Rectangle with a default fill color, plus a number, a
 * label, a stake, a color code and chip counts for each chip value.
 */
package com.renreto.roulette.betting;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;

public class Bet extends Rectangle {
    public Color color = Color.valueOf("6dc3ae");

    public String label;
    public int number;
    public int stake;

    public int colorCode;
    public int chips50;
    public int chips100;
    public int chips1k;

    public int chips500;
    public int chips2k;


    public Bet(int number, String label, int stake) {
        this.number = number;
        this.label = label;
        this.stake = stake;
    }
}
