/*
 * Keeps five chip stacks, for values 50, 100, 500, 1000 and 2000, sized from the wallet balance
 * not yet staked (wallet minus BetTable.totalStake). rebuild refills every stack and then calls
 * layoutStacks to place its sprites. drawAll renders the stacks, the isTouching methods hit-test a
 * point against one stack, and setup calls rebuild once a stack has been emptied. The constructor
 * calls rebuild, so the stacks hold sprites before the first draw.
 */
package com.renreto.roulette.betting;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.renreto.roulette.RouletteGame;

public class ChipDisplay {
    /**
     * Each stack holds at most five sprites, or one half-transparent sprite when the free balance
     * is below that chip's value.
     */
    public Array<Sprite> stack50 = new Array<Sprite>();
    public Array<Sprite> stack100 = new Array<Sprite>();
    public Array<Sprite> stack500 = new Array<Sprite>();
    public Array<Sprite> stack1k = new Array<Sprite>();
    public Array<Sprite> stack2k = new Array<Sprite>();

    public ChipDisplay(RouletteGame game) {
        rebuild(game);
    }

    /**
     * Stacks are drawn in list order, so later sprites in a stack, which sit 10 units higher, are
     * painted over earlier ones.
     */
    public void drawAll(SpriteBatch batch) {
        for (int i = 0; i < stack50.size; i++) {

            stack50.get(i).draw(batch);
        }
        for (int i = 0; i < stack100.size; i++) {

            stack100.get(i).draw(batch);
        }
        for (int i = 0; i < stack500.size; i++) {

            stack500.get(i).draw(batch);
        }
        for (int i = 0; i < stack1k.size; i++) {
            stack1k.get(i).draw(batch);
        }
        for (int i = 0; i < stack2k.size; i++) {
            stack2k.get(i).draw(batch);
        }
    }

    /**
     * Returns true as soon as any sprite's bounding rectangle in the 50 stack contains the point;
     * an empty stack gives false. The half-transparent single sprite also counts as a hit.
     */
    public boolean isTouching50(float x, float y) {
        boolean state = false;
        int i = 0;
        while (i < stack50.size) {
            if (stack50.get(i).getBoundingRectangle().contains(x, y)) {
                state = true;
                break;
            } else {
                state = false;
            }
            i++;
        }
        return state;
    }

    /**
     * Any chipValue other than 50, 100, 500 or 1000 selects the 2000 stack. A refill calls
     * rebuild, which recomputes all five stacks from the current free balance, not only the one
     * that ran out.
     */
    public void setup(int chipValue, RouletteGame game) {
        // refill the stack of this chip value once its chips have all gone to the board
        Array<Sprite> stack = chipValue == 50 ? stack50 : chipValue == 100 ? stack100 : chipValue == 500 ? stack500 : chipValue == 1000 ? stack1k : stack2k;
        if (stack.size == 0) {
            rebuild(game);
        }
    }

    public void rebuild(RouletteGame game) {
        // Free balance available for new chips. For example, a wallet of 1200 with 200 already
        // staked gives 1000.
        long want = game.getWallet() - BetTable.totalStake;

        // Below the chip's value, the stack still gets one sprite at half alpha, so the column
        // never disappears.
        if (want < 50) {
            stack50.clear();
            stack50.add(new Sprite(game.skin.getSprite("50")));
            stack50.peek().setAlpha(0.5f);
        } else {
            stack50.clear();
            // Capped at five chips. With want = 1000, this gives min(5, 20) = 5 chips of 50, then
            // 5 of 100, 2 of 500 and 1 of 1000. The 2000 stack falls under its threshold and shows
            // a single dimmed chip.
            int size = (int) Math.min(5, (want / 50));
            for (int i = 0; i < size; i++) {
                stack50.add(new Sprite(game.skin.getSprite("50")));
            }
        }

        if (want < 100) {
            stack100.clear();
            stack100.add(new Sprite(game.skin.getSprite("100")));
            stack100.peek().setAlpha(0.5f);
        } else {
            stack100.clear();
            int size = (int) Math.min(5, (want / 100));
            for (int i = 0; i < size; i++) {
                stack100.add(new Sprite(game.skin.getSprite("100")));
            }
        }

        if (want < 500) {
            stack500.clear();
            stack500.add(new Sprite(game.skin.getSprite("500")));
            stack500.peek().setAlpha(0.5f);
        } else {
            stack500.clear();
            int size = (int) Math.min(5, (want / 500));
            for (int i = 0; i < size; i++) {
                stack500.add(new Sprite(game.skin.getSprite("500")));
            }
        }

        if (want < 1000) {
            stack1k.clear();
            stack1k.add(new Sprite(game.skin.getSprite("1k")));
            stack1k.peek().setAlpha(0.5f);
        } else {
            stack1k.clear();
            int size = (int) Math.min(5, (want / 1000));
            for (int i = 0; i < size; i++) {
                stack1k.add(new Sprite(game.skin.getSprite("1k")));
            }
        }

        if (want < 2000) {
            stack2k.clear();
            stack2k.add(new Sprite(game.skin.getSprite("2k")));
            stack2k.peek().setAlpha(0.5f);
        } else {
            stack2k.clear();
            int size = (int) Math.min(5, (want / 2000));
            for (int i = 0; i < size; i++) {
                stack2k.add(new Sprite(game.skin.getSprite("2k")));
            }
        }

        // Newly created sprites have no position until this runs.
        layoutStacks();
    }

    /**
     * Same hit test as isTouching50, against the 500 stack.
     */
    public boolean isTouching500(float x, float y) {
        boolean state = false;
        int i = 0;
        while (i < stack500.size) {
            if (stack500.get(i).getBoundingRectangle().contains(x, y)) {
                state = true;
                break;
            } else {
                state = false;
            }
            i++;
        }
        return state;
    }

    /**
     * Same hit test as isTouching50, against the 100 stack.
     */
    public boolean isTouching100(float x, float y) {
        boolean state = false;
        int i = 0;
        while (i < stack100.size) {
            if (stack100.get(i).getBoundingRectangle().contains(x, y)) {
                state = true;
                break;
            } else {
                state = false;
            }
            i++;
        }
        return state;
    }

    /**
     * Same hit test as isTouching50, against the 1000 stack.
     */
    public boolean isTouching1k(float x, float y) {
        boolean state = false;
        int i = 0;
        while (i < stack1k.size) {
            if (stack1k.get(i).getBoundingRectangle().contains(x, y)) {
                state = true;
                break;
            } else {
                state = false;
            }
            i++;
        }
        return state;
    }

    /**
     * Each value gets its own column 100 units apart, from x 520 (for 50) to x 920 (for 2000).
     * Within a column, chips rise from y 50 in steps of 10, so a full stack of five spans y 50 to
     * 90.
     */
    protected void layoutStacks() {
        float y = 50f;
        for (int i = 0; i < stack50.size; i++) {
            stack50.get(i).setPosition(520f, y);
            y += 10f;
        }

        y = 50f;
        for (int i = 0; i < stack100.size; i++) {
            stack100.get(i).setPosition(620f, y);
            y += 10f;
        }

        y = 50f;
        for (int i = 0; i < stack500.size; i++) {
            stack500.get(i).setPosition(720f, y);
            y += 10f;
        }

        y = 50f;
        for (int i = 0; i < stack1k.size; i++) {
            stack1k.get(i).setPosition(820f, y);
            y += 10f;
        }

        y = 50f;
        for (int i = 0; i < stack2k.size; i++) {
            stack2k.get(i).setPosition(920f, y);
            y += 10f;
        }
    }

    /**
     * Same hit test as isTouching50, against the 2000 stack.
     */
    public boolean isTouching2k(float x, float y) {
        boolean state = false;
        int i = 0;
        while (i < stack2k.size) {
            if (stack2k.get(i).getBoundingRectangle().contains(x, y)) {
                state = true;
                break;
            } else {
                state = false;
            }
            i++;
        }
        return state;
    }
}
