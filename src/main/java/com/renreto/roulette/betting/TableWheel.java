/*
 * Animates the table roulette wheel for one round. start() picks one of 38 outcomes, each a slot
 * number paired with a wheel angle, and play() chains timelines on the caller's TweenManager that
 * tween this sprite, the wheel, the ball's polar position in orbit, and the glow, rays, girl and
 * tint overlays. When the spin finishes, the slot goes to game.tableScreen. A return timeline then
 * eases everything back, clears running and the static active flag, calls the listener, and
 * schedules a delayed tween ending in reset(), which sets the static ready flag. draw() layers the
 * base and overlays each frame and computes the ball's position from orbit.
 */
package com.renreto.roulette.betting;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;

public class TableWheel extends Sprite {
    private Sprite wheel;
    private Sprite ball;
    /**
     * Chosen by rollSlot; one of the 38 outcomes sets it to -1.
     */
    private int slot;

    private float angle;
    private boolean running;
    /**
     * Static copy of the result, written in play's completion callback.
     */
    public static int winningNumber;


    /**
     * Static, set in start() and cleared when the return timeline completes.
     */
    public static boolean active;

    public interface ResultListener {
        void onResult(int value);
    }

    ResultListener listener;

    Vector2 glowOffset = new Vector2(0, 0);
    public final Sprite glow;

    private final Sprite girl;
    private final Sprite rays;

    /**
     * Starts black with alpha 0; play tweens it with type 0 to 0.6 and back to 0.
     */
    public Color tint = new Color(Color.BLACK);

    public TableWheel(Sprite wheel, Sprite ball, Sprite wheelBase) {
        super(wheelBase);
        // Overlay sprites come from the game's skin, so a RouletteGame must be the running
        // application listener. glow is kept as returned, while girl and rays are built as new
        // Sprite copies.
        glow = ((RouletteGame) Gdx.app.getApplicationListener()).skin.getSprite("glow");
        // getHeight() is the base sprite's height, copied from wheelBase by super, so glow is 480
        // wide and as tall as the base.
        glow.setSize(480, getHeight() * 1);
        glow.setOriginCenter();
        // glow, rays and girl all start at alpha 0 and appear only when play's type-5 tweens raise
        // them to 1.
        glow.setAlpha(0);
        tint.a = 0;
        this.wheel = wheel;
        this.ball = ball;
        girl = new Sprite(((RouletteGame) Gdx.app.getApplicationListener()).skin.getSprite("girl"));
        rays = new Sprite(((RouletteGame) Gdx.app.getApplicationListener()).skin.getSprite("rays2"));
        rays.setAlpha(0);
        girl.setX(-80);
        wheel.setOriginCenter();
        // The overridden setPosition places wheel and glow, so it runs only after both are
        // assigned.
        this.setPosition(0, 0);

        reset();
        girl.setAlpha(0);
    }

    /**
     * orbit holds polar coordinates about this sprite's origin: x is the radius and y the angle in
     * degrees. reset's (160, -132) gives offsets of about 160·cos(-132°) ≈ -107 and 160·sin(-132°)
     * ≈ -119. Half the ball's size is subtracted so the ball's center lands on that point.
     */
    private void drawBall(Batch batch) {
        ball.setPosition(
                (float) (getX() + getOriginX() + orbit.x * Math.cos(Math.toRadians(orbit.y))) - ball.getWidth() / 2,
                (float) (getY() + getOriginY() + orbit.x * Math.sin(Math.toRadians(orbit.y))) - ball.getHeight() / 2);

        ball.draw(batch);
    }

    /**
     * Centered and scaled like this sprite every frame. rotate(-0.5f) adds half a degree clockwise
     * per draw call, so the rotation builds up in rays and its rate follows the frame rate.
     */
    private void drawRays(Batch batch) {
        rays.setPosition(getX() + getWidth() / 2 - rays.getWidth() / 2, getY() + getHeight() / 2 - rays.getHeight() / 2);
        rays.setOriginCenter();
        rays.setScale(getScaleX(), getScaleY());
        rays.rotate(-0.5f);
        rays.draw(batch);
    }

    /**
     * Draws an inclusive 0..37 value, so the 38 outcomes are equally likely. Angles start at
     * 4.73684 and step by about 9.47368 (360/38), so outcome k gives about 4.73684 + 9.47368k: for
     * example 9 gives 90 and 37 gives 355.263. Outcome 23 sets slot to -1.
     */
    private void rollSlot() {
        // Generate a random integer between 0 and 37
        int randomNumber = MathUtils.random(0, 37);

        switch (randomNumber) {
            case 0:
                slot = 30;
                angle = 4.73684f;
                break;
            case 1:
                slot = 26;
                angle = 14.21052f;
                break;
            case 2:
                slot = 9;
                angle = 23.684198f;
                break;
            case 3:
                slot = 28;
                angle = 33.15788f;
                break;
            case 4:
                slot = 0;
                angle = 42.631557f;
                break;
            case 5:
                slot = 2;
                angle = 52.105236f;
                break;
            case 6:
                slot = 14;
                angle = 61.57892f;
                break;
            case 7:
                slot = 35;
                angle = 71.0526f;
                break;
            case 8:
                slot = 23;
                angle = 80.526276f;
                break;
            case 9:
                slot = 4;
                angle = 89.999954f;
                break;
            case 10:
                slot = 16;
                angle = 99.47363f;
                break;
            case 11:
                slot = 33;
                angle = 108.94731f;
                break;
            case 12:
                slot = 21;
                angle = 118.421f;
                break;
            case 13:
                slot = 6;
                angle = 127.89468f;
                break;
            case 14:
                slot = 18;
                angle = 137.36836f;
                break;
            case 15:
                slot = 31;
                angle = 146.84204f;
                break;
            case 16:
                slot = 19;
                angle = 156.31572f;
                break;
            case 17:
                slot = 8;
                angle = 165.7894f;
                break;
            case 18:
                slot = 12;
                angle = 175.26308f;
                break;
            case 19:
                slot = 29;
                angle = 184.73676f;
                break;
            case 20:
                slot = 25;
                angle = 194.21043f;
                break;
            case 21:
                slot = 10;
                angle = 203.68411f;
                break;
            case 22:
                slot = 27;
                angle = 213.15779f;
                break;
            case 23:
                slot = -1;
                angle = 222.63147f;
                break;
            case 24:
                slot = 1;
                angle = 232.10516f;
                break;
            case 25:
                slot = 13;
                angle = 241.57884f;
                break;
            case 26:
                slot = 36;
                angle = 251.05252f;
                break;
            case 27:
                slot = 24;
                angle = 260.52618f;
                break;
            case 28:
                slot = 3;
                angle = 269.99988f;
                break;
            case 29:
                slot = 15;
                angle = 279.47354f;
                break;
            case 30:
                slot = 34;
                angle = 288.94724f;
                break;
            case 31:
                slot = 22;
                angle = 298.4209f;
                break;
            case 32:
                slot = 5;
                angle = 307.8946f;
                break;
            case 33:
                slot = 17;
                angle = 317.3683f;
                break;
            case 34:
                slot = 32;
                angle = 326.84195f;
                break;
            case 35:
                slot = 20;
                angle = 336.31564f;
                break;
            case 36:
                slot = 7;
                angle = 345.7893f;
                break;
            default:
                slot = 11;
                angle = 355.263f;
                break;
        }
    }

    /**
     * Ball position as (radius, angle in degrees), read by drawBall and driven by play's tweens.
     */
    Vector2 orbit = new Vector2();

    /**
     * Runs from the constructor and at the end of play's last timeline; it puts orbit, angle (the
     * outcome-0 value) and wheel rotation back to their starting values, then sets ready.
     */
    private void reset() {
        orbit.set(160, -132);
        angle = 4.73684f;

        wheel.setRotation(0);
        ready = true;
    }

    /**
     * Static, and also set true by PrizeWheel.reset(), so a reset of either wheel marks it.
     */
    public static boolean ready = true;

    private void play(final TweenManager tweenManager, final float x, final float y) {
        final RouletteGame game = (RouletteGame) Gdx.app.getApplicationListener();
        // centerX and centerY are read now, before any tween moves this sprite, and become the
        // type-2 target of the return timeline. x and y serve only as the type-2 target in the
        // first group.
        final float centerX = getX() + getWidth() / 2;
        final float centerY = getY() + getHeight() / 2;

        // Three parallel groups run in order. First, 0.5 s of tint, glow and this sprite's type 2.
        // Second, 0.5 s of this sprite's type 3 to 1.5, orbit's type 1 to 236 and rays to 1. The
        // last group lasts 3.3 s, because orbit's type-1 tween waits 0.9 s and then runs 2.4 s.
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(tint, 0, 0.5f).target(0.6f))
                .push(Tween.to(glow, 5, 0.5f).target(1))
                .push(Tween.to(this, 2, 0.5f).target(x, y))
                .end()

                .beginParallel()
                .push(
                        Tween.to(this, 3, 0.5f).target(1.5f, 1.5f)
                )
                .push(Tween.to(orbit, 1, 0.5f).target(236))
                .push(Tween.to(rays, 5, 0.5f).target(1))
                .end()

                .beginParallel()
                .push(Tween.to(wheel, 4, 3f).target(
                        360 + angle).setCallbackTriggers(TweenCallback.START).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> action2) {
                        SoundManager.playBall();
                    }
                }))
                .push(Tween.to(girl, 5, 1).target(1))
                .push(Tween.to(orbit, 2, 3f).target((angle * 2) - 123.15784f- 9.47368f +
                        -1800))
                .push(Tween.to(orbit, 1, 2.4f).target(160).delay(0.9f))
                .end()

                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int eventType, BaseTween<?> action) {

                        if (slot != -1)
                            winningNumber = slot;
                        else
                            winningNumber = 0;

                        // slot goes to the table screen's highlight and announcement exactly as
                        // rolled, -1 included.
                        game.tableScreen.updateNumberColorHighlight(slot);
                        game.tableScreen.showWinningNumber = true;
                        game.tableScreen.playNumberAnnouncement(slot);
                        winningNumber = slot;
                        // Java's % keeps the dividend's sign, so an orbit.y of -1923.15784 becomes
                        // -123.15784 and a rotation of 364.73684 becomes 4.73684. The tweens that
                        // follow start from these folded values.
                        orbit.y %= 360;
                        wheel.setRotation(wheel.getRotation() % 360);
                        // After a 1 s delay, this 1 s parallel timeline fades girl, rays, tint and
                        // glow to 0. It also sends this sprite's type 2 to centerX and centerY,
                        // its type 3 to 1, and orbit's type 1 to 112.
                        Timeline.createParallel()
                                .push(
                                        Tween.to(girl, 5, 1).target(0)
                                )
                                .push(
                                        Tween.to(TableWheel.this, 2, 1f).target(centerX, centerY)
                                )
                                .push(
                                        Tween.to(TableWheel.this, 3, 1f).target(1, 1)
                                )
                                .push(Tween.to(rays, 5, 1).target(0))
                                .push(Tween.to(tint, 0, 1f).target(0))
                                .push(
                                        Tween.to(glow, 5, 1f).target(0)
                                )
                                .push(Tween.to(orbit, 1, 1f).target(112))
                                .delay(1)
                                // report start (2) and complete (8) events
                                .setCallbackTriggers(TweenCallback.START | TweenCallback.COMPLETE)
                                .setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int eventType, BaseTween<?> action) {
                                        // Hides the winning-number display as the return begins.
                                        if (eventType == TweenCallback.START)
                                            game.tableScreen.showWinningNumber = false;
                                        else if (eventType == TweenCallback.COMPLETE) {
                                            // running clears here, so start() accepts a new round
                                            // from this point, including from inside the listener.
                                            running = false;
                                            active = false;
                                            if (listener != null)
                                                listener.onResult(slot);
                                            // After a 4 s delay, the wheel's type 4 goes to 0 and
                                            // orbit's type 3 to (160, -132) over 1 s; reset() then
                                            // sets these same values and marks ready.
                                            Timeline.createParallel()
                                                    .push(Tween.to(wheel, 4, 1).target(0))
                                                    .push(Tween.to(orbit, 3, 1f).target(160, -132))
                                                    .delay(4)
                                                    .setCallback(new TweenCallback() {
                                                        @Override
                                                        public void onEvent(int eventType, BaseTween<?> action) {
                                                            reset();
                                                        }
                                                    })
                                                    .start(tweenManager);
                                        }
                                    }
                                })
                                .start(tweenManager);
                    }
                })
                .start(tweenManager);

    }

    public boolean isRunning() {
        // True from start() until the return timeline completes.
        return running;
    }

    @Override
    public void draw(Batch batch) {
        // Draw order sets the layering: base, rays, wheel, glow, ball, then girl on top.
        super.draw(batch);

        drawRays(batch);
        wheel.draw(batch);
        glow.draw(batch);
        drawBall(batch);

        girl.draw(batch);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void start(float x, float y, TweenManager tweenManager) {
        // Ignored while a round runs. Otherwise the slot is rolled before play() so the tween
        // targets use the new angle.
        if (running)
            return;

        running = true;
        active = true;
        rollSlot();

        System.out.println(slot);
        play(tweenManager, x, y);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Alpha passes to wheel and ball; glow, rays and girl keep the alpha set by their own
        // tweens.
        wheel.setAlpha(alpha);
        ball.setAlpha(alpha);
    }


    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);

        // wheel and glow are centered on this sprite, each shifted 3 units in x and y.
        wheel.setPosition(getX() + getWidth() / 2 - wheel.getWidth() / 2 + 3, getY() + getHeight() / 2 - wheel.getHeight() / 2 + 3);
        glowOffset.x = getX() + getOriginX() - getWidth() * getScaleX() / 2 + 125 * getScaleX();
        glowOffset.y = getY() + getOriginY() - getHeight() * getScaleY() / 2 + 115 * getScaleY();
        glow.setPosition(getX() + getWidth() / 2 - glow.getWidth() / 2 + 3, getY() + getHeight() / 2 - glow.getHeight() / 2 + 3);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);

        // wheel, ball and glow follow the scale. rays is rescaled in drawRays each frame, and girl
        // is left unscaled.
        wheel.setScale(getScaleX(), getScaleY());
        ball.setScale(getScaleX(), getScaleY());
        glow.setScale(getScaleX(), getScaleY());
    }

    @Override
    public void setScale(float scale) {
        // Routes through the two-argument override so the child sprites are scaled too.
        setScale(scale, scale);
    }
}
