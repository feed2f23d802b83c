/*
 * Mutable static cell size and grid origin for the betting board.
 */
package com.renreto.roulette.betting;

public class BoardLayout {
    public static float cellWidth = 59.5f;
    public static float cellHeight = 69f;
    public static float gridX = 465;
    public static float gridY = 475;
}
