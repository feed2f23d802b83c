/*
 * Draws a bar sprite with up to five recent result chips stacked down its left side, newest at the
 * top. loadSprites caches one number sprite per result at construction. pushNumber builds a
 * NumberChip from a color box plus that number's overlay, inserts it first, drops the oldest
 * beyond five and runs an animation on the newest. draw paints the bar, then positions and paints
 * each recent chip.
 */
package com.renreto.roulette.betting;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.renreto.roulette.RouletteGame;

public class RecentNumbersBar extends Sprite {
    /**
     * Number overlays by index: 0 to 35 hold numbers 1 to 36, 36 holds 0, and 37 holds 00.
     */
    Array<Sprite> sprites = new Array<Sprite>();
    /**
     * Newest first and never longer than five, which matches the five positions handled in
     * drawRecent.
     */
    Array<Sprite> recent = new Array<Sprite>();
    RouletteGame game = (RouletteGame) Gdx.app.getApplicationListener();

    public RecentNumbersBar() {
        // The bar image comes from the skin before the instance field game is set, so the listener
        // is fetched directly here.
        super(((RouletteGame) Gdx.app.getApplicationListener()).skin.getSprite("noBar"));
        loadSprites();
    }

    /**
     * Positions are reapplied on every draw, so inserting a new chip at index 0 shifts the older
     * chips down one slot.
     */
    private void drawRecent(Batch batch) {
        for (int i = 0; i < recent.size; i++) {
            Sprite sprite = recent.get(i);
            switch (i) {
                case 0:
                    sprite.setPosition(337f, 649f);
                    break;
                case 1:
                    sprite.setPosition(337f, 617.5f);
                    break;
                case 2:
                    sprite.setPosition(337f, 585.5f);
                    break;
                case 3:
                    sprite.setPosition(337f, 553f);
                    break;
                case 4:
                    sprite.setPosition(337f, 522f);
                    break;
            }

            sprite.draw(batch);
        }
    }

    private void loadSprites() {
        for (int i = 1; i <= 36; i++) {
            sprites.add(game.skin.getSprite("numbers/" + i));
        }
        sprites.add(game.skin.getSprite("numbers/0"));
        sprites.add(game.skin.getSprite("numbers/00"));
    }

    /**
     * Requires at least one entry in recent. It chains six tweens on the newest chip's overlay
     * into one sequence, 0.3 + 4 × 0.5 + 0.3 = 2.6 seconds in total, driven by game.tweenManager.
     */
    public void animateLatest() {
        Timeline sequence = Timeline.createSequence();
        NumberChip number = (NumberChip) recent.get(0);

        // The tween types 3 and 4 are resolved by whatever accessor tweenManager has registered
        // for Sprite. The two-value type goes to 1.25 here and back to 1 at the end, while the
        // one-value type swings 10, -10, 10 and then 0.
        sequence.push(Tween.to(number.overlay, 3, 0.3f).target(1.25f, 1.25f));
        sequence.push(Tween.to(number.overlay, 4, 0.5f).target(10f));
        sequence.push(Tween.to(number.overlay, 4, 0.5f).target(-10f));
        sequence.push(Tween.to(number.overlay, 4, 0.5f).target(10f));
        sequence.push(Tween.to(number.overlay, 4, 0.5f).target(0f));

        sequence.push(Tween.to(number.overlay, 3, 0.3f).target(1f, 1f));
        sequence.start(game.tweenManager);
    }

    @Override
    public void draw(Batch batch) {
        // The background is drawn first so the chips appear on top of it.
        super.draw(batch);
        drawRecent(batch);
    }

    /**
     * Index examples: 17 takes sprites.get(16), 0 takes index 36 and -1 (00) takes index 37. The
     * background key comes from colorOf.
     */
    public void pushNumber(int number) {
        // 0 and 00 (-1) use the last two number sprites
        NumberChip numberChip = new NumberChip(game.skin.getSprite(colorOf(number)), sprites.get(number != 0 && number != -1 ? number - 1 : number == 0 ? 36 : 37));

        if (number == 0 || number == -1) {
            if (number == 0) {
                recent.insert(0, numberChip);
            } else if (number == -1) {
                recent.insert(0, numberChip);
            }
        } else {
            recent.insert(0, numberChip);
        }
        // A single insert can exceed five by at most one, so removing the last element restores
        // the limit.
        if (recent.size > 5) {
            recent.removeIndex(recent.size - 1);
        }

        animateLatest();
    }

    /**
     * Numbers in the list map to "red", 0 and -1 map to "greenBox", and every other value falls
     * through to "black".
     */
    private String colorOf(int number) {
        switch (number) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 12:
            case 14:
            case 16:
            case 18:
            case 21:
            case 23:
            case 25:
            case 27:
            case 19:
            case 30:
            case 32:
            case 34:
            case 36:
                return "red";
            case 0:
            case -1:
                return "greenBox";
        }
        return "black";
    }

    /**
     * A color box with a number overlay kept centered on it. The constructor copies both sprites,
     * so moving a chip leaves the shared skin sprites untouched.
     */
    class NumberChip extends Sprite {
        private final Sprite overlay;

        NumberChip(Sprite sprite, Sprite overlay) {
            super(new Sprite(sprite));
            this.overlay = new Sprite(overlay);
        }

        @Override
        public void draw(Batch batch) {
            super.draw(batch);
            overlay.draw(batch);
        }

        @Override
        public void setPosition(float x, float y) {
            super.setPosition(x, y);

            // Centers the overlay. For example, a 40-wide box with a 20-wide overlay places the
            // overlay 10 units in from the box's x.
            overlay.setPosition(x + (getWidth() - overlay.getWidth()) / 2, y + (getHeight() - overlay.getHeight()) / 2);
        }

        @Override
        public void setX(float x) {
            super.setX(x);
            overlay.setX(x + (getWidth() - overlay.getWidth()) / 2);
        }

        @Override
        public void setY(float y) {
            super.setY(y);
            overlay.setY(y + (getHeight() - overlay.getHeight()) / 2);
        }
    }
}
