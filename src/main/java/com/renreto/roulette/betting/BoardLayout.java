package com.renreto.roulette.betting;

public class BoardLayout {
    public static float xLeftStart = 59.5f;
    public static float xLeftEnd = 69f;
    public static float yTop = 465;
    public static float yBottom = 475;
}
