/*
 * Callback passed through requestAd to the bridge, reporting an ad's result and completion.
 */
package com.renreto.roulette;

public interface GameCallback {
    public void onResult(boolean skipped);
    void onComplete();
}
