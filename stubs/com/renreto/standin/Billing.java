// Stand-in for the store's billing service (Google Play Billing) that the launchers buy products through.
// Nothing can be paid here, so every purchase answers unpaid; only a test's own call to setPaid(true)
// makes it answer paid.
package com.renreto.standin;

public class Billing {
    public interface Listener {
        void onPurchase(String productId, boolean paid);
    }

    private boolean paid;

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void purchase(String productId, Listener listener) {
        listener.onPurchase(productId, paid);
    }
}
