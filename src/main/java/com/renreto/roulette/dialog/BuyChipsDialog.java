/*
 * Builds a store dialog with seven chip packs stacked down a panel, a close button and a
 * watch-video button. Each row is a ChipPackItem: a static or animated background, an icon, a
 * price label and a buy button. Two subclasses add a badge on top. A buy click sends the product
 * id to game.requestPurchase with this dialog as the callback, and onSuccess then credits both the
 * game wallet and BetTable.balance. A watched video grants free chips, either here or through the
 * table screen's bet board, depending on where the dialog was opened from.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.GameCallback;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.betting.BetTable;
import com.renreto.roulette.util.AnimatedImage;

import java.util.ArrayList;

public class BuyChipsDialog extends BaseDialog implements RouletteGame.SuccessCallback {
    private RouletteGame game;

    /**
     * The origin string decides what a watched video grants: "menu" adds chips here, and any other
     * value is passed to the bet board.
     */
    public BuyChipsDialog(final RouletteGame game, final Stage stage, final String origin) {
        this.game = game;
        Image image = new Image(game.skin.getDrawable("profile-bg"));
        image.setSize(1049, 650);
        image.setPosition(640, 360, Align.center);
        addActor(image);

        Image watchVideo = new Image(game.skin.getDrawable("store/video-buy"));
        watchVideo.setPosition(image.getRight() - 62, image.getY() + 23);
        addActor(watchVideo);

        ChipPackItem packItem = new ChipPackItem(
                game.skin.getDrawable("store/buy-stick"),
                game.skin.getDrawable("store/20L"),
                "2,000,000",
                null,
                "$99.99",
                game.skin.getDrawable("store/chips_buy"), "chips_20l");
        // The first row's top edge sits 80 px below the panel's top. Each later row is centred at
        // the previous row's Y minus 13 minus half its own height, so its top lands 13 px below
        // the previous row's bottom.
        packItem.setPosition(640, image.getTop() - 80 - packItem.getHeight() * .5f, Align.center);
        addActor(packItem);


        ChipPackItem packItem2 = new ChipPackItem(
                game.skin.getDrawable("store/buy-stick"),
                game.skin.getDrawable("store/10L"),
                "1,000,000",
                null,
                "$49.99",
                game.skin.getDrawable("store/chips_buy"), "chips_10l");
        packItem2.setPosition(640, packItem.getY() - 13 - packItem2.getHeight() * .5f, Align.center);
        addActor(packItem2);

        // One 30-frame list is shared by both animated rows. Region names run from "image (1)" to
        // "image (30)", since the loop adds 1 to i.
        ArrayList<TextureRegion> shinnerAnimFrames = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            shinnerAnimFrames.add(game.skin.getRegion("store/buy shiner/image (" + (i + 1) + ")"));
        }

        ChipPackItem packItem3 = new BestDealItem(
                shinnerAnimFrames,
                game.skin.getDrawable("store/5L"),
                "500,000   ",
                "$24.99",
                "$20.99",
                game.skin.getDrawable("store/chips_buy"), "chips_5l", game);
        packItem3.setPosition(640, packItem2.getY() - 13 - packItem3.getHeight() * .5f, Align.center);
        addActor(packItem3);


        ChipPackItem packItem6 = new ChipPackItem(
                game.skin.getDrawable("store/buy-stick"),
                game.skin.getDrawable("store/2L"),
                "200,000   ",
                null,
                "$15.99",
                game.skin.getDrawable("store/chips_buy"), "chips_2l");
        packItem6.setPosition(640, packItem3.getY() - 13 - packItem6.getHeight() * .5f, Align.center);
        addActor(packItem6);


        ChipPackItem packItem4 = new MostPopularItem(
                shinnerAnimFrames,
                game.skin.getDrawable("store/50k"),
                "50,000     ",
                "$4.99",
                "   $0.99",
                game.skin.getDrawable("store/chips_buy"), "chips_50k", game);
        packItem4.setPosition(640, packItem6.getY() - 13 - packItem4.getHeight() * .5f, Align.center);
        addActor(packItem4);


        ChipPackItem packItem5 = new ChipPackItem(
                game.skin.getDrawable("store/buy-stick"),
                game.skin.getDrawable("store/20K"),
                "20,000     ",
                null,
                "$2.99",
                game.skin.getDrawable("store/chips_buy"), "chips_20k");
        packItem5.setPosition(640, packItem4.getY() - 13 - packItem5.getHeight() * .5f, Align.center);
        addActor(packItem5);


        ChipPackItem packItem7 = new ChipPackItem(
                game.skin.getDrawable("store/buy-stick"),
                game.skin.getDrawable("store/1k"),
                "1,000        ",
                null,
                "$1.99",
                game.skin.getDrawable("store/chips_buy"), "chips_10k");
        packItem7.setPosition(640, packItem5.getY() - 13 - packItem7.getHeight() * .5f, Align.center);
        addActor(packItem7);


        Image closeButton = new Image(game.skin.getDrawable("alert_cross"));
        closeButton.setPosition(image.getRight() - 40, image.getTop() - 30, Align.center);
        addActor(closeButton);


        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playClick();
                // The dialog closes and the event is tracked only after the blink animation
                // finishes, inside the Runnable.
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        game.trackEvent("CLICKED_ON_BUY_CHIPS_CROSS_BUTTON", true);
                    }
                });
            }
        });


        watchVideo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playClick();
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // When no ad can be played, the player only sees a toast and the dialog
                        // stays open.
                        if (game.canPlayAd(true)) {
                            game.requestAd(true, new GameCallback() {
                                @Override
                                public void onResult(final boolean skipped) {
                                    // Gdx.app.postRunnable runs the block on the rendering thread
                                    // before the next frame, so wallet and stage changes happen
                                    // there whichever thread delivers the ad result.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A skipped video grants nothing and leaves the dialog
                                            // open.
                                            if (!skipped) {
                                                hide();
                                                if (origin.equals("menu")) {
                                                    game.setWallet(game.getWallet() + 500);
                                                    new VideoFreeChipsDialog(game, origin).show(stage);
                                                } else {
                                                    game.tableScreen.betBoard.grantVideoChips(stage, origin);
                                                }
                                                game.trackEvent("CLICKED_ON_WATCH_VIDEO_FROM_BUY_CHIP", true);
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onComplete() {

                                }

                            });

                        } else {
                            game.showToast("NO VIDEO AVAILABLE! TRY LATER:(");
                        }
                    }
                });
            }
        });

    }


    /**
     * A single row of the store. The constructor chosen sets the row size from its background, and
     * layoutRow then positions the children against that height and width.
     */
    class ChipPackItem extends WidgetGroup {

        /**
         * Animated background variant: the row is sized to the animation. Each item picks its own
         * loop delay between 3 and 5 seconds, so the two animated rows need not shine in step. At
         * 0.03 s per frame, the 30 frames take about 0.9 s.
         */
        public ChipPackItem(ArrayList<TextureRegion> frames, Drawable drawable, final String amount, String originalPrice, final String price, final Drawable buy, final String productId) {
            AnimatedImage shinerAnim = new AnimatedImage(frames);
            setSize(shinerAnim.getWidth(), shinerAnim.getHeight());
            addActor(shinerAnim);
            shinerAnim.setLoopDelay(MathUtils.random(3f, 5f));
            shinerAnim.setFrameDuration(0.03f);
            layoutRow(drawable, amount, originalPrice, price, buy, productId);
        }

        /**
         * Static background variant: the row takes the size of the background image.
         */
        public ChipPackItem(Drawable rect, Drawable drawable, final String amount, String originalPrice, final String price, final Drawable buy, final String productId) {
            Image rectImage = new Image(rect);
            setSize(rectImage.getWidth(), rectImage.getHeight());
            addActor(rectImage);
            layoutRow(drawable, amount, originalPrice, price, buy, productId);
        }

        /**
         * Must run after setSize, since every vertical position is computed from getHeight().
         */
        private void layoutRow(Drawable drawable, final String amount, String originalPrice, final String price, final Drawable buy, final String productId) {
            Image image = new Image(drawable);
            image.setPosition(55, getHeight() * .5f, Align.center);
            addActor(image);

            Label priceLabel;
            // With an original price, the label reads amount, then original price, then price.
            // Without one, it reads amount followed by price.
            if (originalPrice != null)
                priceLabel = new Label(amount + "  -    " + originalPrice + "  " + price, new Label.LabelStyle(game.font8, Color.valueOf("#ffffff")));
            else
                priceLabel = new Label(amount + "  -    " + price, new Label.LabelStyle(game.font8, Color.valueOf("#ffffff")));

            priceLabel.setPosition(120, (getHeight() - priceLabel.getPrefHeight()) * .5f);
            addActor(priceLabel);

            // Only rows with an original price get the stick image, placed over the label at x =
            // 340 and tilted 10 degrees about its centre.
            if (originalPrice != null) {
                Image stickImage = new Image(game.skin.getDrawable("store/stick"));
                stickImage.setOrigin(Align.center);
                stickImage.setRotation(10);
                stickImage.setPosition(340, (getHeight() - stickImage.getHeight()) * .5f);
                addActor(stickImage);
            }

            Image buyButton = new Image(buy);
            // The row has not been positioned yet, so getX() is 0 and getRight() equals the row
            // width. The button ends 5 px inside the right edge.
            buyButton.setPosition(getRight() - 5 - buyButton.getWidth(), (getHeight() - buyButton.getHeight()) * .5f);
            addActor(buyButton);

            buyButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.playClick();
                    buy(productId);
                }
            });
        }
    }

    /**
     * The result arrives later through onSuccess, because this dialog is passed as the
     * SuccessCallback.
     */
    private void buy(final String productId) {
        game.trackEvent("CLICKED_ON_BUY_" + productId.toUpperCase(), true);
        game.requestPurchase(productId, this);

    }

    /**
     * The batch is ended so ShapeRenderer can draw a black rectangle at 60% alpha over the
     * dialog's bounds, with blending enabled so the alpha takes effect. The batch is then
     * restarted, and the children draw on top.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(0, 0, 0, .6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    class BestDealItem extends ChipPackItem {
        Drawable best_deal;

        public BestDealItem(ArrayList<TextureRegion> shinnerAnimFrames, Drawable drawable, String amount, String originalPrice, String price, Drawable buy, final String productId, RouletteGame game) {
            super(shinnerAnimFrames, drawable, amount, originalPrice, price, buy, productId);
            best_deal = game.skin.getDrawable("store/best-deal");
        }

        /**
         * The badge is drawn after the row's children, so it appears above them. Once super.draw
         * returns, the batch is back in the parent's coordinates, so getX() and getY() place the
         * badge relative to the row.
         */
        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            best_deal.draw(batch, getX() - 2, getY() - 3, best_deal.getMinWidth(), best_deal.getMinHeight());
        }
    }

    class MostPopularItem extends ChipPackItem {
        Drawable most_popular;

        public MostPopularItem(ArrayList<TextureRegion> shinnerAnimFrames, Drawable drawable, String amount, String originalPrice, String price, Drawable buy, final String productId, RouletteGame game) {
            super(shinnerAnimFrames, drawable, amount, originalPrice, price, buy, productId);
            most_popular = game.skin.getDrawable("store/most-popular");
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // Same as the best-deal badge, but shifted a further 150 px left of the row's origin.
            most_popular.draw(batch, getX() - 2 - 150, getY() - 3, most_popular.getMinWidth(), most_popular.getMinHeight());
        }
    }

    @Override
    protected void onBack() {
        hide();
    }

    @Override
    public void hide(Action action) {
        super.hide(action);
    }

    @Override
    public BaseDialog show(Stage stage, Action action) {
        return super.show(stage, action);
    }

    /**
     * A null id returns without closing the dialog. Each known id adds a fixed amount to the
     * wallet and the same amount to the static BetTable.balance, so both stay equal in step; for
     * example, "chips_50k" adds 50000 to each. An unknown id credits nothing and shows no toast,
     * but still closes the dialog.
     */
    @Override
    public void onSuccess(String productId) {
        if (productId == null) return;
        String toast = null;
        if (productId.equals("chips_20k")) {
            long balance = game.getWallet() + 20000;
            BetTable.balance += 20000;
            game.setWallet(balance);
            toast = "You have purchased 20K Chips.";
        } else if (productId.equals("chips_50k")) {
            long balance = game.getWallet() + 50000;
            BetTable.balance += 50000;
            game.setWallet(balance);
            toast = "You have purchased 50K Chips.";
        } else if (productId.equals("chips_2l")) {
            long balance = game.getWallet() + 200000;
            BetTable.balance += 200000;
            game.setWallet(balance);
            toast = "You have purchased 2L Chips.";
        } else if (productId.equals("chips_5l")) {
            long balance = game.getWallet() + 500000;
            BetTable.balance += 500000;
            game.setWallet(balance);
            toast = "You have purchased 5L Chips.";
        } else if (productId.equals("chips_10l")) {
            long balance = game.getWallet() + 1000000;
            BetTable.balance += 1000000;
            game.setWallet(balance);
            toast = "You have purchased 10L Chips.";
        }else if (productId.equals("chips_20l")) {
            long balance = game.getWallet() + 2000000;
            BetTable.balance += 2000000;
            game.setWallet(balance);
            toast = "You have purchased 20L Chips.";
        }else if (productId.equals("chips_10k")) {
            long balance = game.getWallet() + 10000;
            BetTable.balance += 10000;
            game.setWallet(balance);
            toast = "You have purchased 10K Chips.";
        }
        if (toast != null) game.showToast(toast);
        hide();
    }
}
