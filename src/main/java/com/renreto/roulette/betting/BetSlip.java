/*
 * Snapshots one chip placement by copying the chip into a new ChipSprite keyed by this slip's
 * label and shallow-cloning one spot list.
 */
package com.renreto.roulette.betting;

import java.util.ArrayList;

public class BetSlip {
    public ArrayList<Bet> spots;
    public ArrayList<Bet> insideSpots;

    public ChipSprite chip;
    public String label;
    public int amount;

    public BetSlip(ChipSprite chip, ArrayList<Bet> spots, String label, ArrayList<Bet> insideSpots, int amount) {
        // The copy shares chip.sprite rather than duplicating it, so the ChipSprite constructor's
        // alpha and position reset also move the original chip's sprite.
        this.chip = new ChipSprite(chip.sprite, chip.posX, chip.posY, chip.index, chip.value, label);
        // When spots is non-null, insideSpots is ignored and left null.
        if (spots != null) {
            this.spots = (ArrayList<Bet>) spots.clone();
        } else {
            this.insideSpots = (ArrayList<Bet>) insideSpots.clone();
        }
        this.label = label;
        this.amount = amount;
    }
}
