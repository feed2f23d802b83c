/*
 * Runs the roulette game's main menu: it lays out and draws the menu's sprite buttons, animates
 * them in, and turns taps on them into game actions. show() fixes every position, clears old
 * tweens, may open a feedback popup, and starts either the full fade-in (first visit) or just the
 * play-button pulse (later visits). render() draws the sprites each frame in back-to-front order,
 * then hands the shared batch over to the scene2d stage that hosts dialogs. Input passes through
 * the stage first and then through touchUp(), which hit-tests each sprite in world coordinates and
 * defers most actions until a blink tween finishes.
 */
package com.renreto.roulette.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.BooleanCallback;
import com.renreto.roulette.dialog.BaseDialog;
import com.renreto.roulette.dialog.ExitDialog;
import com.renreto.roulette.dialog.PopupDialog;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.util.FramedSprite;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

public class MainMenuScreen implements Screen, InputProcessor {

    public RouletteGame game;
    /**
     * The sound and sound-off sprites share one slot, as do music and music-off; render draws only
     * the one that matches the current setting.
     */
    public Sprite soundSprite,soundOffSprite, noAdsSprite, achievementSprite, musicSprite, musicOffSprite, playSprite, shareSprite, leaderboardSprite, rateSprite, girlSprite;

    /**
     * One glow sprite is resized and repositioned for each button it decorates, then drawn at
     * once, so one instance serves all of them.
     */
    private final Sprite glowSprite;
    private float scale = 1f;
    private BaseDialog dialog = null;
    /**
     * Once set, showFeedbackPrompt is skipped on every later show() of this screen instance.
     */
    protected boolean dialogShown = false;
    private Color backgroundColor = Color.valueOf("#163616");
    /**
     * Decides whether show() plays the full fade-in or only restarts the play-button pulse.
     */
    private boolean firstShow = true;
    private final Sprite privacySprite;
    private final Sprite capSprite;
    /**
     * Rotation of the splash wheel in degrees; render adds to it each frame.
     */
    private float angle;
    private Stage stage;

    Array<Sprite> sprites;
    private final Sprite tiledBgSprite;
    DelayAction delayAction;

    public Sprite splashWoodSprite, splashWheelSprite, nameSprite;
    private final FramedSprite adPanel;

    public MainMenuScreen(RouletteGame game) {
        this.game = game;
        soundSprite = game.skin.getSprite("sound");
        soundOffSprite= game.skin.getSprite("sound-off");;
        noAdsSprite =game.skin.getSprite("noads");
        achievementSprite =game.skin.getSprite("achievment");
        musicSprite = game.skin.getSprite("music");
        musicOffSprite = game.skin.getSprite("music-off");
        playSprite = game.skin.getSprite("play");
        shareSprite =game.skin.getSprite("share");
        leaderboardSprite = game.skin.getSprite("leaderboard");
        rateSprite = game.skin.getSprite("rate-us");
        girlSprite = game.skin.getSprite("girl");
        glowSprite = game.skin.getSprite("christmas/ice-button");
        privacySprite=game.skin.getSprite("privacy-policy");
        capSprite=game.skin.getSprite("christmas/girl-cap");
        nameSprite = new Sprite(game.skin.getSprite("name"));
        splashWheelSprite = game.skin.getSprite("splashWheel");
        splashWoodSprite = game.skin.getSprite("splashWood");
        angle = 0;
        stage = new Stage(new ScalingViewport(Scaling.stretch, 1280, 720, game.camera));
        sprites = new Array<Sprite>();
        // a screen-sized region of the repeat-wrapped texture tiles it over the screen
        TextureRegion textureRegion = game.skin.getRegion("bgPiece");
        textureRegion.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        textureRegion.setRegion(0, 0, 1280, 720);
        tiledBgSprite = new Sprite(textureRegion);

        // The ad panel combines a background and a frame, and is scaled to 80% about its center.
        adPanel = new FramedSprite(new Sprite(game.skin.getSprite("adBg")),new Sprite(game.skin.getSprite("adFrame")));
        adPanel.setOriginCenter();
        adPanel.setScale(0.8f);
    }

    @Override
    public void show() {
        // Removes any dialog actors left on the stage from an earlier visit.
        stage.clear();

        // The stage comes first so an open dialog can take a touch before the menu sprites below
        // it are hit-tested; the chain stops at the first processor that returns true.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);
        // The bottom row is built right to left from the rate button at x=1140, y=100, each button
        // placed a fixed gap left of its neighbour.
        rateSprite.setPosition(1140, 100);
        soundOffSprite.setPosition(rateSprite.getX() - 10 - soundOffSprite.getWidth(), 100);
        // Both sound sprites get the same x, computed from the sound-off width, so they overlap
        // exactly and touchUp can hit-test soundSprite for either state.
        soundSprite.setPosition(rateSprite.getX() - 10 - soundOffSprite.getWidth(), 100);
        playSprite.setPosition(soundSprite.getX() - 20 - playSprite.getWidth(), 100);
        musicSprite.setPosition(playSprite.getX() - 20 - musicSprite.getWidth(), 100);
        musicOffSprite.setPosition(playSprite.getX() - 20 - musicSprite.getWidth(), 100);
        noAdsSprite.setPosition(musicOffSprite.getX() - 10 - noAdsSprite.getWidth(), 100);
        girlSprite.setPosition(100, -15);
        capSprite.setPosition(girlSprite.getX()+35,(girlSprite.getY()+ girlSprite.getHeight()-100));
        // The top row is built right to left from the share button at x=1200; leaderboard and
        // achievement are first resized to the share button's size so the row stays even.
        shareSprite.setPosition(1200, 630);
        leaderboardSprite.setSize(shareSprite.getWidth(),shareSprite.getHeight());
        achievementSprite.setSize(shareSprite.getWidth(),shareSprite.getHeight());
        leaderboardSprite.setPosition(shareSprite.getX() - leaderboardSprite.getWidth() - 10, 630);
        achievementSprite.setPosition(leaderboardSprite.getX() - achievementSprite.getWidth() - 10, 630);
        privacySprite.setPosition(achievementSprite.getX() - privacySprite.getWidth() - 10, 630);
        adPanel.setPosition(privacySprite.getX() - adPanel.getWidth() - 10,625);
        nameSprite.setPosition(0,0);
        splashWoodSprite.setPosition(-400, -34);
        // Centers the wheel on the wood board; for example, a 800-wide board at x=-400 and a
        // 600-wide wheel give -400 + 400 - 300 = -300.
        splashWheelSprite.setPosition(splashWoodSprite.getX() + splashWoodSprite.getWidth() / 2 - splashWheelSprite.getWidth() / 2,
                splashWoodSprite.getY() + splashWoodSprite.getHeight() / 2 - splashWheelSprite.getHeight() / 2);
        SoundManager.reset();
        // Killing all tweens must come before the new ones below are started, or the intro and
        // pulse started here would be removed too; it also stops the endless pulse left from the
        // last visit.
        game.tweenManager.killAll();
        if(!dialogShown) {
            showFeedbackPrompt();
        }
        SoundManager.music.stop();

        // Started after killAll so the wobble survives it.
        adPanel.animateWobble(0.2f, game.tweenManager);

        // Only the first visit fades everything in; later visits find the sprites already opaque
        // and only restart the pulse that killAll stopped.
        if(firstShow) {
            firstShow = false;
            animateIn();
        }
        else {
            pulsePlayButton();
        }
    }

    /**
     * Draws the shared glow sprite over a button: it matches the button's width, and its height is
     * the glow region's height scaled by how tall the button is compared with the play button. For
     * the play button itself the ratio is 1, so the region height is used unchanged. The glow's
     * top sits 20 units above the button's top and 5 units to its left. Alpha, rotation and scale
     * are copied from the button, so the glow fades, blinks and pulses with it.
     */
    private void drawGlow(Batch batch, Sprite parent) {
        float width = parent.getWidth();
        float height = glowSprite.getRegionHeight()*(parent.getHeight()/playSprite.getHeight());
        glowSprite.setSize(width, height);
        glowSprite.setPosition(parent.getX() - 5f, (parent.getY()+parent.getHeight())-height+20);
        glowSprite.setOriginCenter();
        glowSprite.setAlpha(parent.getColor().a);
        glowSprite.setRotation(parent.getRotation());
        glowSprite.setScale(parent.getScaleX(), parent.getScaleY());
        glowSprite.draw(batch);
    }

    /**
     * Shows the feedback popup every third play: the play-button callback counts visits to the
     * lobby, and this resets the count each time it equals 3. Nothing happens while the stored
     * date stamp is "1stInstall", and the popup is skipped once feedback has been given, though
     * the count is still reset.
     */
    private void showFeedbackPrompt() {
        if (game.getDateTimeStamp().equals("1stInstall")) {
            return;
        }
        if (game.getNoPlayed() == 3) {
            game.setNoPlayed(0);
            if (!game.isFeedbackGiven()) {
                dialog = new PopupDialog(game, stage).show(stage);
                dialogShown = true;
            }
        }
    }

    /**
     * Sets every menu sprite, including the background tile, to fully transparent, then fades them
     * in one after another. The name sprite moves and shrinks first.
     */
    private void animateIn() {
        adPanel.setAlpha(0);
        privacySprite.setAlpha(0);
        shareSprite.setAlpha(0);
        rateSprite.setAlpha(0);
        achievementSprite.setAlpha(0);
        soundOffSprite.setAlpha(0);
        soundSprite.setAlpha(0);
        musicOffSprite.setAlpha(0);
        musicSprite.setAlpha(0);
        noAdsSprite.setAlpha(0);
        leaderboardSprite.setAlpha(0);
        playSprite.setAlpha(0);

        splashWheelSprite.setAlpha(0);
        splashWoodSprite.setAlpha(0);
        girlSprite.setAlpha(0);
        capSprite.setAlpha(0);
        tiledBgSprite.setAlpha(0);

        // The shrink tween below scales about this origin, so the name shrinks toward its middle.
        nameSprite.setOriginCenter();

        // Each of the 19 tweens runs for one second in sequence, so the whole intro takes about 19
        // seconds before the pulse begins.
        Timeline.createSequence()
                .push(Tween.to(nameSprite, 2, 1).target(800,360))
                .push(Tween.to(nameSprite, 3, 1).target(0.85f,0.85f))
                .push(Tween.to(adPanel, 5, 1).target(1))
                .push(Tween.to(privacySprite, 5, 1).target(1))
                .push(Tween.to(shareSprite, 5, 1).target(1))
                .push(Tween.to(rateSprite, 5, 1).target(1))
                .push(Tween.to(achievementSprite, 5, 1).target(1))
                .push(Tween.to(soundOffSprite, 5, 1).target(1))
                .push(Tween.to(soundSprite, 5, 1).target(1))
                .push(Tween.to(musicOffSprite, 5, 1).target(1))
                .push(Tween.to(musicSprite, 5, 1).target(1))
                .push(Tween.to(noAdsSprite, 5, 1).target(1))
                .push(Tween.to(leaderboardSprite, 5, 1).target(1))
                .push(Tween.to(playSprite, 5, 1).target(1))
                .push(Tween.to(splashWheelSprite, 5, 1).target(1))
                .push(Tween.to(splashWoodSprite, 5, 1).target(1))
                .push(Tween.to(girlSprite, 5, 1).target(1))
                .push(Tween.to(tiledBgSprite, 5, 1).target(1))
                .push(Tween.to(capSprite, 5, 1).target(1))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                       // The play button starts pulsing only once the whole intro sequence has
                       // finished.
                       pulsePlayButton();
                    }
                })
                .start(game.tweenManager);
    }

    /**
     * Grows the play button to 1.2 over half a second, then starts a 0.8-second tween toward 0.95
     * that repeats with no limit and no delay between runs.
     */
    private void pulsePlayButton() {
        Timeline.createSequence()
                .push(Tween.to(playSprite, 3, 0.5f).target(1.2f, 1.2f))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // This endless tween lives in the shared tween manager until the next
                        // show() calls killAll.
                        Tween.to(playSprite, 3, 0.8f).target(0.95f, 0.95f).repeat(Tween.INFINITY, 0).start(game.tweenManager);
                    }
                })
                .start(game.tweenManager);
    }

    @Override
    public void render(float delta) {
        // Expects game.batch to be already begun by the caller; it clears to the dark green
        // background and draws the menu from back to front.
        Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);

        tiledBgSprite.draw(game.batch);

        nameSprite.draw(game.batch);

        if(delayAction != null)
            delayAction.act(delta);

        // The wheel turns a fixed 0.5 degrees per frame, not per second, because delta is not
        // used.
        angle = angle+0.5f;
        playSprite.draw(game.batch);

        // Only one of each toggle pair is drawn, chosen from the game's current setting.
        if (game.isSoundOn()) {
            soundSprite.draw(game.batch);
        } else {
            soundOffSprite.draw(game.batch);
        }

        if (game.isMusicOn()) {
            musicSprite.draw(game.batch);
        } else {
            musicOffSprite.draw(game.batch);
        }
        // The no-ads button disappears once the IS_ADS_REMOVED preference is true.
        if (!game.preferences.getBoolean("IS_ADS_REMOVED", false)) {
            noAdsSprite.draw(game.batch);
        }


        achievementSprite.draw(game.batch);
        leaderboardSprite.draw(game.batch);
        shareSprite.draw(game.batch);
        rateSprite.draw(game.batch);
        privacySprite.draw(game.batch);

        // During the holiday period these five buttons get the glow overlay; drawGlow copies their
        // alpha, so a glow stays hidden while its button is faded out.
        if (game.isHolidayPeriod()) {
            drawGlow(game.batch, noAdsSprite);
            drawGlow(game.batch, musicSprite);
            drawGlow(game.batch, soundOffSprite);
            drawGlow(game.batch, rateSprite);
            drawGlow(game.batch, playSprite);

        }

        splashWheelSprite.setRotation(angle);

        splashWheelSprite.draw(game.batch);
        splashWoodSprite.draw(game.batch);
        girlSprite.draw(game.batch);
        if(game.isHolidayPeriod()) {
            capSprite.draw(game.batch);
        }

        adPanel.draw(game.batch);
        // The game batch is ended so the stage can draw dialogs with its own batch on top of the
        // menu, then begun again because the caller expects it to be open.
        game.batch.end();
        stage.act();
        stage.draw();
        game.batch.begin();
    }

    @Override
    public void resize(int width, int height) {
        // Only the stage viewport is updated; the menu sprites are drawn with the game camera.
        stage.getViewport().update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Releases the stage this screen owns.
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Escape or the Android back key opens the exit dialog on this screen's stage; false is
        // returned either way.
        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
            new ExitDialog(game,"splash").show(stage);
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
        // Turns the touch from screen pixels into the camera's world units so it can be compared
        // with the sprites' bounding rectangles.
        Vector3 vec = new Vector3();
        vec.set(screenX, screenY, 0);
        game.camera.unproject(vec);

        // The ad panel takes part only while a native ad icon exists; it and the privacy link
        // exclude each other, but every button below is tested separately.
        if(game.getNativeAdIcon()!=null && adPanel.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.onNativeAdIconClicked();
        } else  if (privacySprite.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.showPrivacyPolicy();
            game.trackEvent("PRIVACY_POLICY_CLICKED", true);
        }
        // The lobby switch waits until the blink finishes; the play counter incremented there is
        // the one showFeedbackPrompt checks.
        if (playSprite.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.blinkSprite(playSprite, new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    game.trackEvent("CLICKED_ON_PLAY", true);
                    game.setNoPlayed(game.getNoPlayed() + 1);
                    game.setScreen(game.lobbyScreen);
                    playSprite.setScale(1);
                    playSprite.setAlpha(1);
                }
            });
        }
        if (rateSprite.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.blinkSprite(rateSprite, new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    game.trackEvent("CLICKED_ON_RATE", true);
                    new PopupDialog(game, stage).show(stage);
                }
            });
            rateSprite.setScale(1);
            rateSprite.setAlpha(1);
        }

        if (shareSprite.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.blinkSprite(shareSprite, new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    game.trackEvent("CLICKED_ON_SHARE", true);
                    game.share(new BooleanCallback() {
                        public void onResult(boolean result) {
                            game.setShares(game.getShares() + 1);
                            if (game.getShares() >= 10) {
                                game.unlockAchievement("YOUR_ACHIEVEMENT_ID");
                                shareSprite.setScale(1);
                                shareSprite.setAlpha(1);
                            }
                        }
                    });
                }
            });

        }
        // Both sound sprites blink together because they overlap; only the sound-off blink toggles
        // the setting and restores scale and alpha on both.
        if (soundSprite.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.blinkSprite(soundSprite, null);
            game.blinkSprite(soundOffSprite, new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                game.setStatus(!game.isSoundOn());
                soundSprite.setScale(1);
                soundOffSprite.setScale(1);
                soundSprite.setAlpha(1);
                soundOffSprite.setAlpha(1);
                game.trackEvent("CLICKED_ON_VOL", true);
            }});
        }
        if (noAdsSprite.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.blinkSprite(noAdsSprite, new TweenCallback() {
                    public void onEvent(int type, BaseTween<?> source) {
                        // The preference is read again when the blink ends, so a purchase is
                        // started only if ads are still present then.
                        if (!game.preferences.getBoolean("IS_ADS_REMOVED", false)){
                            game.buyRemoveAds();
                        }
                        noAdsSprite.setScale(1);
                        noAdsSprite.setAlpha(1);
                        game.trackEvent("CLICKED_ON_NOADS", true);
            }});
        }

        // As with sound, both music sprites blink and one callback toggles the setting; the
        // background music is then played or paused to match the new state.
        if (musicSprite.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.blinkSprite(musicSprite, null);
            game.blinkSprite(musicOffSprite, new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    game.setStatusMusic(!game.isMusicOn());
                    if (game.isMusicOn()) {
                        SoundManager.playBgMusic();
                    } else {
                        SoundManager.pauseBgMusic();
                    }
                    game.trackEvent("CLICKED_ON_MUSIC", true);
                    musicSprite.setScale(1);
                    musicOffSprite.setScale(1);
                    musicSprite.setAlpha(1);
                    musicOffSprite.setAlpha(1);
                }});
        }
        if (achievementSprite.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.blinkSprite(achievementSprite, new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    game.trackEvent("CLICKED_ON_ACHIEVEMNT", true);
                    game.showAchievements();
                    achievementSprite.setScale(1);
                    achievementSprite.setAlpha(1);
                }});

        }

        if (leaderboardSprite.getBoundingRectangle().contains(vec.x, vec.y)) {
            SoundManager.playClick();
            game.blinkSprite(leaderboardSprite, new TweenCallback() {
                public void onEvent(int type, BaseTween<?> source) {
                    game.trackEvent("CLICKED_ON_LEADERBOARD", true);
                    game.showLeaderboard();
                    leaderboardSprite.setScale(1);
                    leaderboardSprite.setAlpha(1);
                }});
        }
        // Always false, so a touch is never marked as consumed.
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
}
