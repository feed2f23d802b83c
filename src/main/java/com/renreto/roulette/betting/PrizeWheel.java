/*
 * Runs one prize-wheel spin. spin() picks one of 17 outcomes, each pairing a prize amount with a
 * landing angle, then tweens this sprite, the wheel, the marker and the anchor vector through
 * Universal Tween Engine timelines on the game's shared tweenManager. When the main group
 * completes, the listener gets prizeValue. A second timeline, delayed 5 s, then sets flipped,
 * clears started and the static spinning flag, and calls reset(). reset() also sets
 * TableWheel.ready, a flag shared with the table wheel, and the overridden setPosition places both
 * child sprites and then calls layoutMarker().
 */
package com.renreto.roulette.betting;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;

public class PrizeWheel extends Sprite {
    private Sprite wheel;
    private Sprite marker;
    private int prizeValue;

    /**
     * anchor.x is the marker's x in the unflipped branch of layoutMarker; reset() puts it 110.5
     * right of this sprite's x, and spin() tweens it with type 1 after a 0.9 s delay.
     */
    Vector2 anchor = new Vector2(110.5f, 0);

    private float targetAngle;
    private boolean started;
    /**
     * Read only by layoutMarker; spin's outer timeline clears it at its start, and the delayed
     * follow-up timeline sets it at its start.
     */
    private boolean flipped;
    public interface ResultListener {
        void onResult(int value);
    }
    ResultListener listener;
    /**
     * The field initializer casts the running application listener, so a PrizeWheel can only be
     * built while a RouletteGame is that listener; otherwise the cast throws ClassCastException.
     */
    private RouletteGame game = (RouletteGame) Gdx.app.getApplicationListener();


    public PrizeWheel(Sprite wheel, Sprite marker, Sprite bg2) {
        this.wheel = wheel;
        this.marker = marker;

        // setPosition is overridden to move wheel and marker, so both must be assigned before this
        // call.
        wheel.setOriginCenter();
        this.setPosition(0, 0);


        // Sets targetAngle to 11, wheel rotation to 0 and anchor.x from the position just set.
        reset();
    }

    /**
     * Draws an inclusive 0..16 value, so the 17 outcomes are equally likely. Angles step by 22
     * from 11, so outcome k gives 11 + 22k: for example 7 gives 165 and 16 gives 363. Outcomes 2
     * and 10 pay 0, and outcomes 0 and 16 both pay 1000.
     */
    private void rollPrize() {
        // Generate a random integer between 0 and 16
        int randomNumber = MathUtils.random(0, 16);
        switch (randomNumber) {
            case 0:
                prizeValue = 1000;
                targetAngle = 11;
                break;
            case 1:
                prizeValue = 175;
                targetAngle = 33;
                break;
            case 2:
                prizeValue = 0;
                targetAngle = 55;
                break;
            case 3:
                prizeValue = 100;
                targetAngle = 77;
                break;
            case 4:
                prizeValue = 750;
                targetAngle = 99;
                break;
            case 5:
                prizeValue = 200;
                targetAngle = 121;
                break;
            case 6:
                prizeValue = 800;
                targetAngle = 143;
                break;
            case 7:
                prizeValue = 1500;
                targetAngle = 165;
                break;
            case 8:
                prizeValue = 324;
                targetAngle = 187;
                break;
            case 9:
                prizeValue = 300;
                targetAngle = 209;
                break;
            case 10:
                prizeValue = 0;
                targetAngle = 231;
                break;
            case 11:
                prizeValue = 400;
                targetAngle = 253;
                break;
            case 12:
                prizeValue = 150;
                targetAngle = 275;
                break;
            case 13:
                prizeValue = 250;
                targetAngle = 297;
                break;
            case 14:
                prizeValue = 350;
                targetAngle = 319;
                break;
            case 15:
                prizeValue = 468;
                targetAngle = 341;
                break;
            case 16:
                prizeValue = 1000;
                targetAngle = 363;
                break;
            default:
                prizeValue = 11;
                targetAngle = 825;
                break;
        }

        System.out.println("RANDON NUMBER IS " + randomNumber);
    }

    /**
     * Besides restoring this wheel, it marks TableWheel.ready true, so finishing a prize spin also
     * sets the table wheel's shared flag.
     */
    private void reset() {
        targetAngle = 11;

        wheel.setRotation(0);
        anchor.x = getX() + 110.5f;

        TableWheel.ready = true;
    }

    private void layoutMarker() {
        if (flipped)
            marker.setPosition(getX()-10 + getWidth() / 4 , getY() + getHeight() / 4);
        else
            marker.setPosition(anchor.x , getY() + getHeight() / 4);


        marker.setPosition(470,448);

        // The origin is this sprite's center minus the marker's position, so the marker turns
        // about that center. For example, a 600×600 sprite at (0, 0) gives origin (300 - 470, 300
        // - 448) = (-170, -148).
        marker.setOrigin(getX() + getWidth() / 2 - marker.getX(), getY() + getHeight() / 2 - marker.getY());

        marker.setPosition(470,448);
    }

    /**
     * Only wheel and then marker are drawn, with the marker on top; this sprite's own region is
     * not drawn.
     */
    @Override
    public void draw(Batch batch) {
        wheel.draw(batch);
        marker.draw(batch);
    }


    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void spin() {
        // started stays true until the follow-up timeline completes, about 11.1 s after this call:
        // 0.1 s plus the 5 s group, then a 5 s delay and a 1 s tween.
        if (started) return;

        started = true;
        spinning = true;

        rollPrize();

        System.out.println("ANGLE VALUE::==" + targetAngle + " VALUE AMOUNT ::" + prizeValue);

        // A 0.1 s type-3 tween on this sprite runs first. Then a parallel group: the wheel's
        // type-4 tween aims at targetAngle + 1080, the marker's at 0 (playing the ball sound at
        // its start), and the anchor's type-1 tween runs 4 s after a 0.9 s delay, so the group
        // lasts 5 s. For example, targetAngle 165 gives a wheel target of 1245.
        Timeline.createSequence()
                .push(Tween.to(this, 3, 0.1f).target(1, 1)).beginParallel()
                .push(Tween.to(wheel, 4, 5f).target(targetAngle + 1080))
                .push(Tween.to(marker, 4, 5f).target(0).setCallbackTriggers(TweenCallback.START)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> action2) {
                                SoundManager.playBall();
                            }

                        })
                )
                .push(Tween.to(anchor, 1, 4f).delay(0.9f).target(getX() + getWidth() / 2))
                .end()

                // report start (2) and complete (8) events
                .setCallbackTriggers(TweenCallback.START | TweenCallback.COMPLETE)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int eventType, BaseTween<?> action) {
                        if (eventType == TweenCallback.START)
                            flipped = false;
                        else if (eventType == TweenCallback.COMPLETE) {

                            // This timeline is started before the listener call, but its 5 s delay
                            // makes its START and COMPLETE callbacks fire later, so the listener
                            // runs while started and spinning are still true.
                            Timeline.createParallel().push(Tween.to(PrizeWheel.this, 3, 1f).target(1, 1)).delay(5).setCallbackTriggers(TweenCallback.START | TweenCallback.COMPLETE)
                                    .setCallback(new TweenCallback() {
                                        @Override
                                        public void onEvent(int eventType, BaseTween<?> action2) {
                                            if (eventType == TweenCallback.START)
                                                flipped = true;
                                            else if (eventType == TweenCallback.COMPLETE) {
                                                started = false;
                                                spinning = false;
                                                reset();
                                            }
                                        }
                                    }).start(game.tweenManager);

                            // prizeValue still holds this spin's roll, because a new spin cannot
                            // call rollPrize until started is cleared.
                            if (listener != null)
                                listener.onResult(prizeValue);
                        }
                    }
                })
                .start(game.tweenManager);


    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Alpha passes to the wheel, while the marker is held fully opaque.
        wheel.setAlpha(alpha);
        marker.setAlpha(1);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);

        wheel.setPosition(getX() + getWidth() / 2 - wheel.getWidth() / 2, getY() + getHeight() / 2 - wheel.getHeight() / 2);
        marker.setPosition(getX() - 10 + getWidth() / 4,getY() + getHeight() / 4);

        // These fixed coordinates come last, so the wheel ends at (100, 250) and the marker, via
        // layoutMarker, at (470, 448), whatever x and y are passed.
        wheel.setPosition(100,250);
       marker.setPosition(470,448);
        layoutMarker();
    }


    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);

        // Only the wheel follows the scale; the marker keeps its own.
        wheel.setScale(getScaleX(), getScaleY());
    }

    @Override
    public void setScale(float scale) {
        // Routes through the two-argument override so the wheel is scaled too.
        setScale(scale, scale);
    }

    /**
     * Static, so other classes can see whether a prize spin is in progress; it is set with started
     * in spin() and cleared only in the follow-up timeline's COMPLETE callback.
     */
    public static boolean spinning;
}
