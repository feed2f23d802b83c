package com.renreto.roulette.betting;

import java.util.ArrayList;

public class BetSlip {
    public ArrayList<Bet> spots;
    public ArrayList<Bet> alternateSpots;

    public ChipSprite chip;
    public String label;
    public int count;

    public BetSlip(ChipSprite chip, ArrayList<Bet> spots, String label, ArrayList<Bet> alternateSpots, int count) {
        this.chip = new ChipSprite(chip.sprite, chip.posX, chip.posY, chip.index, chip.value, label);
        if (spots != null) {
            this.spots = new ArrayList<Bet>();
            this.spots = (ArrayList<Bet>) spots.clone();
        } else {
            this.alternateSpots = new ArrayList<Bet>();
            this.alternateSpots = (ArrayList<Bet>) alternateSpots.clone();
        }
        this.label = label;
        this.count = count;
    }
}
