/*
 * Shows one clickable offer image centered at (640, 360). A click plays a tick, logs an event and
 * asks the game to buy the limited_offer_10l product. The success callback then credits 1000000
 * chips and copies the new wallet into the bet table.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.betting.BetTable;
import com.renreto.roulette.manager.SoundManager;

public class DiscountOfferDialog extends BaseDialog {

    public DiscountOfferDialog(final RouletteGame game) {
        Image ic = new Image(game.skin.getDrawable("discount-pop-up"));
        ic.setPosition(640, 360, Align.center);
        addActor(ic);

        setContent(ic);

        ic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playTick();
                game.trackEvent("LIMITED_OFFER_10L_CHIPS_CLICKED", true);
                // The wallet changes only inside this callback; the click itself credits nothing.
                game.requestPurchase("limited_offer_10l", new RouletteGame.SuccessCallback() {

                    @Override
                    public void onSuccess(String productID) {
                        // The dialog hides for any reported product ID, but chips are added only
                        // when the ID matches this offer's product.
                        hide();
                        if ("limited_offer_10l".equals(productID)) {
                            game.setWallet(game.getWallet() + 1000000);
                            // BetTable keeps its own static balance, so it is reset from the
                            // wallet after the credit. For example, a wallet of 5000 becomes
                            // 1005000 in both places.
                            BetTable.balance = game.getWallet();
                            game.showToast("You have purchased 10L Chips.");
                            game.trackEvent("LIMITED_OFFER_10L_CHIPS_CLICKED", true);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onBack() {
        SoundManager.playTick();
        hide();
    }
}
