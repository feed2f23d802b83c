package com.renreto.roulette.betting;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;

public class Bet extends Rectangle {
    public Color color = Color.valueOf("6dc3ae");

    public String label;
    public int number;
    public int payout;

    public int hits;
    public int wins;
    public int losses;
    public int total;

    public int streak;
    public int peak;


    public Bet(int number, String label, int payout) {
        this.number = number;
        this.label = label;
        this.payout = payout;
    }
}
