package com.renreto.roulette;

public interface GameCallback {
    public void onResult(boolean viewed);
    void onComplete();
}
