/*
 * Runs the prize-wheel screen: the player taps the spin button, the prize wheel reports the
 * outcome through onResult, and the winnings are added to the table balance and the wallet. show()
 * builds a fresh wheel and resets the result flags each visit, and decides from the stored spin
 * date whether a free spin is available. After a result, render shows a message and advances a
 * delay that returns to the lobby after five seconds.
 */
package com.renreto.roulette.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.betting.BetTable;
import com.renreto.roulette.betting.PrizeWheel;
import com.renreto.roulette.manager.SoundManager;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

import java.util.Date;

public class WheelScreen implements Screen, InputProcessor, PrizeWheel.ResultListener {

    public RouletteGame game;
    public int prize;
    public Sprite background, wheelSprite, pointerSprite, spinButton, respinSprite, raysSprite, highlightSprite;
    PrizeWheel wheel;
    float rayAngle = 0;
    /**
     * Seconds between showing a result and the automatic return to the lobby.
     */
    private float returnDelay = 5;
    DelayAction returnAction;
    /**
     * Gates the return delay in render: returnAction is advanced only after a result on this
     * visit.
     */
    private boolean resultShown;

    public Stage stage;
    /**
     * When true, render draws the highlight panel and the prize message.
     */
    boolean hasResult;

    public Sprite girlSprite;

    public WheelScreen(RouletteGame game) {
        this.game = game;
        background = game.skin.getSprite("spin/bg-lucky");
        wheelSprite = game.skin.getSprite("spin/lucky-wheel");
        pointerSprite = game.skin.getSprite("spin/lucy-pointer");
        spinButton = game.skin.getSprite("spin/spinBtn");
        respinSprite = game.skin.getSprite("spin/reSpin");
        raysSprite = game.skin.getSprite("rays");
        highlightSprite = game.skin.getSprite("spin/purple");
        this.stage = new Stage(new ScalingViewport(Scaling.stretch, 1280, 720, game.camera));
        hasResult = false;

        // A separate Sprite copy, so the scale and position set in show() stay on this instance.
        girlSprite = new Sprite(game.skin.getSprite("christmas/girl-cap"));

    }

    /**
     * Builds a delay action that switches to the lobby after returnDelay seconds; it runs only
     * when render calls act on it.
     */
    private void scheduleReturn() {
        RunnableAction a = Actions.run(new Runnable() {
            public void run() {
                game.setScreen(game.lobbyScreen);
            }
        });
        returnAction = Actions.delay(returnDelay, a);
    }

    @Override
    public void show() {
        // Paired with the switchScreen(null) call in hide().
        game.switchScreen(TableScreen.class);
        stage.clear();
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        background.setPosition(0, 0);
        wheelSprite.setPosition(100, 250);
        pointerSprite.setPosition(470, 448);
        raysSprite.setPosition(-30, 120);
        highlightSprite.setPosition(50, 20);
        raysSprite.setRotation(rayAngle);
        rayAngle = rayAngle + 0.5f;
        if (rayAngle >= 360) rayAngle = 0;
        spinButton.setPosition(650, 448);
        respinSprite.setPosition(650, 448);
        // A new wheel on every visit means no spin state carries over from an earlier visit.
        wheel = new PrizeWheel(
                wheelSprite,
                pointerSprite, null);
        wheel.setListener(this);
        hasResult = false;
        resultShown = false;

        // the stored spin date is compared with today's day-month-year
        Date dt = new Date();
        // The stored spin date is checked in order: the current day means no free spin; "freespin"
        // grants one; any other value grants one unless it equals the current Date's full text
        // form.
        String sdt = RouletteGame.dayOf(dt);

        if (game.getSpinDate().equals(sdt)) {
            game.setFreeSpin(false);
        } else if (game.getSpinDate().equals("freespin")){
            game.setFreeSpin(true);
        } else if (!game.getSpinDate().equals(dt + "")) {
            game.setFreeSpin(true);
        }
        girlSprite.setScale(0.7f);
        girlSprite.setPosition(845, 470);
    }

    @Override
    public void render(float delta) {
        game.batch.setProjectionMatrix(game.camera.combined);
        background.draw(game.batch);
        wheelSprite.draw(game.batch);
        pointerSprite.draw(game.batch);
        wheel.draw(game.batch);

        raysSprite.setRotation(rayAngle);
        rayAngle = rayAngle + 0.1f;
        spinButton.draw(game.batch);

        // A returnAction left from an earlier visit stays idle, because resultShown is reset in
        // show() and onResult replaces the action.
        if (returnAction != null && resultShown)
            returnAction.act(delta);

        if (hasResult) {
            highlightSprite.draw(game.batch);
            // A non-zero prize gets a three-line message centered across the 1280-wide screen; a
            // zero prize gets three lines placed at fixed coordinates.
            if (prize != 0) {
                game.font5.draw(game.batch, "Congratulations\nYou Win" + "\n" + prize + " Chips", 0, 450, 1280, Align.center, true);
            }
            else {
                game.font5.draw(game.batch, "Bad  Luck!  ", 540, 450);
                game.font5.draw(game.batch, "You Win ", 560, 400);
                game.font5.draw(game.batch, prize + " Chips ", 570, 350);
            }
        }

        if (game.isHolidayPeriod()) {
            girlSprite.draw(game.batch);
        }
        // Like the main menu, this expects game.batch to be already begun by the caller and leaves
        // it begun.
        game.batch.end();
        game.batch.begin();
        stage.act();
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Undoes the switchScreen call made in show().
        game.switchScreen(null);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        // Escape or back goes straight to the lobby, even in the middle of a spin.
        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
            game.trackEvent("CLICKED_ON_BACK_BUTTON", true);
            game.setScreen(game.lobbyScreen);
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector3 vec = new Vector3();
        vec.set(screenX, screenY, 0);
        game.camera.unproject(vec);


        if (spinButton.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.blinkSprite(spinButton, new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    game.trackEvent("CLICKED_ON_SPINBTN", true);
                    // The spin date is stored before the wheel starts, so it is already saved when
                    // onResult runs.
                    game.setFreeSpin(false);
                    game.setSpinDate(new Date());
                    wheel.spin();
                }
            });
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Called by the wheel with the prize it landed on; it stores the prize, plays the win sound
     * and credits the prize to both the table balance and the saved wallet. For example, a wallet
     * of 500 and a result of 100 leave the wallet at 600. It then starts the countdown back to the
     * lobby.
     */
    @Override
    public void onResult(int result) {
        this.prize = result;
        hasResult = true;
        SoundManager.playLuckyWin();

        BetTable.balance += prize;
        game.setWallet(game.getWallet() + prize);
        resultShown = true;
        scheduleReturn();
    }

}
