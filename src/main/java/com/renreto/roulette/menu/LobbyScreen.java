/*
 * Draws and runs the game's lobby: a fixed layer of sprites (bars, buttons, chest, lucky wheel, ad
 * panel and holiday decorations) painted with the shared game batch, with a scene2d Stage on top
 * that holds a horizontal carousel of table tiles. show() lays out the sprites, rebuilds the
 * carousel, restarts the looping tweens on the shared tween manager and sets the free-spin flag.
 * render() reads the popcorn timeline that show() creates, so show() must run before the first
 * render(). Input goes to the stage first and then to touchUp here, which maps a tap to a button,
 * blinks it and acts in the blink's callback, with touchLocked and dialogOpen blocking repeat taps
 * meanwhile.
 */
package com.renreto.roulette.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.BooleanCallback;
import com.renreto.roulette.dialog.BuyChipsDialog;
import com.renreto.roulette.dialog.DailyBonusDialog;
import com.renreto.roulette.dialog.FreeChipsDialog;
import com.renreto.roulette.dialog.ProfileDialog;
import com.renreto.roulette.dialog.SpinVideoPromptDialog;
import com.renreto.roulette.dialog.VideoPopup;
import com.renreto.roulette.dialog.WatchVideoDialog;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.util.CarouselScrollPane;
import com.renreto.roulette.util.Confetti;
import com.renreto.roulette.util.FramedSprite;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("All")
public class LobbyScreen implements Screen, InputProcessor {

	/**
	 * Copy of game.getPlayerName() taken in show(); render reads the name from game directly.
	 */
	public String playerName;
	/**
	 * Set while a buy-chips blink is pending on the plus button or money bar, so a second tap on
	 * either cannot queue another BuyChipsDialog; cleared in the blink callback just after the
	 * dialog is shown.
	 */
	private boolean dialogOpen;
	/**
	 * Rebuilt on every show(); the deferred scroll posted in show() reads this field.
	 */
	private CarouselScrollPane carousel;
	/**
	 * Popcorn pulse loop created by animatePopcorn() in show(); render pauses it while
	 * game.canPlayAd(true) is false and resumes it when true, so a render before the first show()
	 * would dereference null.
	 */
	Timeline pulseSequence;
	/** Confetti particles */

	private ArrayList<Confetti> particles = new ArrayList<Confetti>();


	/**
	 * True from a tap on a guarded button until that button's blink callback runs; every guarded
	 * branch in touchUp checks it first, so during a blink a tap on any guarded button is ignored.
	 */
	private boolean touchLocked;

	public RouletteGame game;
	public Sprite background;
	public Sprite leftBar;
	public Sprite topBar,popcornButton,sackIcon,chestOpen,
	chestClosed,plusButton,videoButton,shareButton;

	public Sprite noAdsButton;

	private final Sprite santaHat;
	private final Sprite profileCap;
	private final Sprite santaStick;

	public Sprite santaGift,dailyBonusButton,moneyBar;

	public Sprite luckyWheel,wheelCircle,rays;

	public Sprite profilePic;
	public Sprite profileButton,soundButton,soundOffButton,musicButton,musicOffButton;

	public Stage stage;
	private boolean startedFresh;


	/**
	 * Degrees, advanced by 0.2 per rendered frame while a free spin or an ad is available and
	 * wrapped to 0 at 360; at 60 frames per second one turn takes 1800 frames, or 30 s.
	 */
	public float rayAngle;
	private Sprite pearl1,pearl2,pearl3,pearl4,pearl5,pearl6,pearl7,pearl8,pearl9,pearl10;
	/**
	 * Counts share callbacks since construction; once it reaches 3, both share paths open
	 * WatchVideoDialog instead of sharing.
	 */
	public int shareCount;
	/**
	 * Background plus frame, drawn at 0.7 scale; its bounding rectangle is also the tap area for
	 * the native ad when game.getNativeAdIcon() is non-null.
	 */
	private final FramedSprite adPanel;


	/**
	 * Fetches the sprites from the game skin, builds the stage and sets fixed sizes; most
	 * positions are set later in show().
	 */
	public LobbyScreen(RouletteGame g, boolean freshstart) {
		game = g;
		background = game.skin.getSprite("men-bg");
		leftBar = game.skin.getSprite("lbar");
		topBar = game.skin.getSprite("hbar");
		popcornButton = game.skin.getSprite("popcorn");
		sackIcon = game.skin.getSprite("sack");
		chestOpen = game.skin.getSprite("open-chest");
		chestClosed = game.skin.getSprite("chest-close");
		plusButton  = game.skin.getSprite("plus");
		videoButton = game.skin.getSprite("video-menu-b");
		shareButton = game.skin.getSprite("share-menu-b");
		noAdsButton = new Sprite(g.skin.getSprite("noads"));
		santaHat = new Sprite(g.skin.getSprite("christmas/santa2"));
		profileCap = new Sprite(g.skin.getSprite("christmas/profile-cap"));
		santaStick = new Sprite(g.skin.getSprite("christmas/santa_stick"));
		santaGift = new Sprite(g.skin.getSprite("christmas/santa_gift"));
		dailyBonusButton = game.skin.getSprite("dailyBonus-b");
		moneyBar = game.skin.getSprite("menu-money-bar");
		luckyWheel = new Sprite(game.skin.getSprite("lucky-wheel"));
		wheelCircle = new Sprite(game.skin.getSprite("wheel-circle"));
		rays = new Sprite(game.skin.getSprite("rays"));
		profilePic = new Sprite(game.skin.getSprite("profilepic/small1"));
		profileButton = new Sprite(g.skin.getSprite("profile"));
		soundButton = new Sprite(g.skin.getSprite("sound"));
		soundOffButton = new Sprite(g.skin.getSprite("sound-off"));
		musicButton = new Sprite(g.skin.getSprite("music"));
		musicOffButton = new Sprite(g.skin.getSprite("music-off"));

		// Scaling.stretch fills the window at any aspect ratio, so stage coordinates stay 1280x720
		// over the same camera the sprites are drawn with.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 1280, 720,
				g.camera));
		startedFresh = freshstart;
		rayAngle = 0;
		pearl1 = new Sprite(g.skin.getSprite("pearl"));
		pearl2 = new Sprite(g.skin.getSprite("pearl"));
		pearl3 = new Sprite(g.skin.getSprite("pearl"));
		pearl4 = new Sprite(g.skin.getSprite("pearl"));
		pearl5 = new Sprite(g.skin.getSprite("pearl"));
		pearl6 = new Sprite(g.skin.getSprite("pearl"));
		pearl7 = new Sprite(g.skin.getSprite("pearl"));
		pearl8 = new Sprite(g.skin.getSprite("pearl"));
		pearl9 = new Sprite(g.skin.getSprite("pearl"));
		pearl10 = new Sprite(g.skin.getSprite("pearl"));

		// Pearls are forced to 20x20 whatever the region size; animatePearls fades them and show()
		// places them around the sack.
		pearl1.setSize(20,20);
		pearl2.setSize(20,20);
		pearl3.setSize(20,20);
		pearl4.setSize(20,20);
		pearl5.setSize(20,20);
		pearl6.setSize(20,20);
		pearl7.setSize(20,20);
		pearl8.setSize(20,20);
		pearl9.setSize(20,20);
		pearl10.setSize(20,20);
		shareCount = 0;

		// Adds 20 to the top bar's height once; because this runs in the constructor and not in
		// show(), re-showing the screen does not keep growing it.
		topBar.setSize(topBar.getWidth(),topBar.getHeight()+20);
		adPanel = new FramedSprite(new Sprite(g.skin.getSprite("adBg")),
				new Sprite(g.skin.getSprite("adFrame")));
		adPanel.setScale(0.7f);
		adPanel.setPosition(890,600);

	}

	/**
	 * Draws live confetti and respawns finished pieces, then adds one new piece per call until the
	 * list holds 100; render calls it once per frame only during the holiday period, so a full set
	 * takes 100 frames.
	 */
	private void drawParticles(Batch batch) {
		for (Confetti c : particles) {
			if (!c.finished) {
				c.draw(batch);
			} else {
				c.respawn();
			}
		}
		//add new particles
		if (particles.size() < 100) {
			particles.add(new Confetti(new Sprite(game.skin
					.getSprite("white-dot"))));
		}
	}

	/**
	 * Loops chestOpen forever between targets 1.3,1.3 and 1,1 on tween type 3, taking 0.5 s each
	 * way (1 s per cycle); a repeat delay of 0 makes the cycles run back to back.
	 */
	private void animateChest() {
		Timeline seq = Timeline.createSequence();
		seq.beginSequence();
		seq.beginSequence();
		seq.push(Tween.to(chestOpen, 3, 0.5f).target(
				1.3f, 1.3f));
		seq.end();
		seq.beginSequence();
		seq.push(Tween.to(chestOpen, 3, 0.5f).target(
				1f, 1f));
		seq.end();
		seq.end();
		seq.repeat(Tween.INFINITY, 0);
		// The callback does nothing; the loop runs until game.tweenManager.killAll() in the next
		// show().
		seq.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int sequenceId, BaseTween<?> action) {

			}
		});
		seq.start(game.tweenManager);
	}

	/**
	 * Same 1 s pulse as the chest but on popcornButton, kept in pulseSequence so render can pause
	 * and resume it.
	 */
	private void animatePopcorn() {

		pulseSequence = Timeline.createSequence();
		pulseSequence.beginSequence();
		pulseSequence.beginSequence();
		pulseSequence.push(Tween.to(popcornButton, 3,
				0.5f).target(1.3f, 1.3f));
		pulseSequence.end();
		pulseSequence.beginSequence();
		pulseSequence.push(Tween.to(popcornButton, 3,
				0.5f).target(1f, 1f));
		pulseSequence.end();
		pulseSequence.end();
		pulseSequence.repeat(Tween.INFINITY, 0);

		pulseSequence.start(game.tweenManager);
	}

	/**
	 * Runs five child sequences one after another, each stepping two pearls through tweens of 0.5
	 * s and 0.3 s: 1.6 s per group and 8 s per cycle, repeated forever. pearl1 and pearl3 go to
	 * target 0 and back to 1, while the other pearls go to 1 and then to 0.
	 */
	private void animatePearls() {
		Timeline seq = Timeline.createSequence();
		seq.beginSequence();
		seq.push(Tween.to(pearl1, 5, 0.5f).target(0f));
		seq.push(Tween.to(pearl1, 5, 0.3f).target(1f));
		seq.push(Tween.to(pearl3, 5, 0.5f).target(0f));
		seq.push(Tween.to(pearl3, 5, 0.3f).target(1f));
		seq.end();
		seq.beginSequence();
		seq.push(Tween.to(pearl2, 5, 0.5f).target(1f));
		seq.push(Tween.to(pearl2, 5, 0.3f).target(0f));
		seq.push(Tween.to(pearl4, 5, 0.5f).target(1f));
		seq.push(Tween.to(pearl4, 5, 0.3f).target(0f));
		seq.end();
		seq.beginSequence();
		seq.push(Tween.to(pearl5, 5, 0.5f).target(1f));
		seq.push(Tween.to(pearl5, 5, 0.3f).target(0f));
		seq.push(Tween.to(pearl7, 5, 0.5f).target(1f));
		seq.push(Tween.to(pearl7, 5, 0.3f).target(0f));
		seq.end();
		seq.beginSequence();
		seq.push(Tween.to(pearl6, 5, 0.5f).target(1f));
		seq.push(Tween.to(pearl6, 5, 0.3f).target(0f));
		seq.push(Tween.to(pearl8, 5, 0.5f).target(1f));
		seq.push(Tween.to(pearl8, 5, 0.3f).target(0f));
		seq.end();
		seq.beginSequence();
		seq.push(Tween.to(pearl9, 5, 0.5f).target(1f));
		seq.push(Tween.to(pearl9, 5, 0.3f).target(0f));
		seq.push(Tween.to(pearl10, 5, 0.5f).target(1f));
		seq.push(Tween.to(pearl10, 5, 0.3f).target(0f));
		seq.end();
		seq.repeat(Tween.INFINITY, 0);

		seq.start(game.tweenManager);

	}
	/**
	 * Swaps in the small profile picture for game.getDp() values 1 to 9; any other value keeps the
	 * current picture. It assigns through game.lobbyScreen rather than this, so it changes the
	 * instance the game holds.
	 */
	private void updateProfilePic() {
		if (game.getDp() == 1) {
			game.lobbyScreen.profilePic = game.skin
					.getSprite("profilepic/small1");
		} else if (game.getDp() == 2) {
			game.lobbyScreen.profilePic = game.skin
					.getSprite("profilepic/small2");
		} else if (game.getDp() == 3) {
			game.lobbyScreen.profilePic = game.skin
					.getSprite("profilepic/small3");
		} else if (game.getDp() == 4) {
			game.lobbyScreen.profilePic = game.skin
					.getSprite("profilepic/small4");
		} else if (game.getDp() == 5) {
			game.lobbyScreen.profilePic = game.skin
					.getSprite("profilepic/small5");
		} else if(game.getDp() == 6){
			game.lobbyScreen.profilePic = game.skin
					.getSprite("profilepic/small6");

		} else if(game.getDp() == 7){
			game.lobbyScreen.profilePic = game.skin
					.getSprite("profilepic/small7");

		}else if(game.getDp() == 8){
			game.lobbyScreen.profilePic = game.skin
					.getSprite("profilepic/small8");

		}else if(game.getDp() == 9){
			game.lobbyScreen.profilePic = game.skin
					.getSprite("profilepic/small9");

		}


		// Repositions after the swap because the newly fetched sprite carries its own position;
		// the 3,1 offset matches the placement in show().
		game.lobbyScreen.profilePic.setPosition(game.lobbyScreen.profileButton.getX() + 3,
				game.lobbyScreen.profileButton.getY() + 1);

	}

	/**
	 * Shows FreeChipsDialog, then raises the wallet in steps rather than all at once. A timeline
	 * of five 0.4 s tweens runs, and each callback adds coins / 5 while the wallet is below its
	 * starting value plus coins. For 50 coins and a wallet of 1000, the step is 10 and the target
	 * 1050, so the five callbacks give 1010, 1020, 1030, 1040 and 1050.
	 */
	public void rewardCoins(int coins, final RouletteGame g) {


		// Integer division, so coins below 5 give a step of 0.
		final long step = coins / 5;
		final long target = g.getWallet() + coins;

		new FreeChipsDialog(g).show(stage);
		Timeline seq = Timeline.createSequence();
		for (int i = 0; i < 5; i++) {
			seq.push(Tween.to(g.tableScreen.videoButton, 5, 0.4f).target(1f).
					setCallback(new TweenCallback() {
						@Override
						public void onEvent(int sequenceId, BaseTween<?> actionId) {
							// Checked on every callback, so callbacks after the target is reached
							// add nothing; this covers the extra passes from repeat(2, 0).
							if (g.getWallet() < target) {
								g.setWallet(g.getWallet() + (step));
							}
						}
					}));
		}
		// Two repeats, so three passes through the five tweens in all.
		seq.repeat(2, 0);
		seq.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int sequenceId, BaseTween<?> action) {
				SoundManager.playChipAddon();
			}
		});


		seq.start(g.tweenManager);

	}

	/**
	 * Disposes only the stage; the sprites come from the shared game skin.
	 */
	@Override
	public void dispose() {
		stage.dispose();
	}
	@Override
	public void hide() {
		// Only logs; the tween loops started in show() keep running on game.tweenManager.
		System.out.println("Hide is being called");

	}
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		// Escape and the Android back key both switch to game.menuScreen; the method returns false
		// either way.
		if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
			game.setScreen(game.menuScreen);
		}
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0, 1, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Both renderers use the camera's combined matrix, so sprite coordinates share the
		// 1280x720 space of the stage.
		game.batch.setProjectionMatrix(game.camera.combined);
		game.shapeRenderer.setProjectionMatrix(game.camera.combined);

		// The popcorn pulse runs only while an ad can play, so the button's motion shows whether a
		// video is ready.
		if (game.canPlayAd(true)) {
			if (pulseSequence.isPaused()) {
				pulseSequence.resume();
			}
		} else {
			if (!pulseSequence.isPaused()) {
				pulseSequence.pause();
			}
		}
		// Painter's order: the background first, then the bars, buttons and wheel, with the text,
		// ad panel and holiday decorations last so they sit on top.
		background.draw(game.batch);
		if(game.isHolidayPeriod()){
			drawParticles(game.batch);
		}

		topBar.draw(game.batch);
		leftBar.draw(game.batch);
		moneyBar.draw(game.batch);
		profileButton.draw(game.batch);
		profilePic.draw(game.batch);

		noAdsButton.draw(game.batch);
		videoButton.draw(game.batch);
		shareButton.draw(game.batch);
		dailyBonusButton.draw(game.batch);
		popcornButton.draw(game.batch);
		// The closed chest means today's bonus has been taken; the two chests are placed at
		// slightly different heights (39 and 44).
		if (game.isDailyBonusRewarded()) {
			chestClosed.draw(game.batch);
		} else {
			chestOpen.draw(game.batch);
		}

		// The on and off variants share a position, so only one of each pair is visible.
		if (game.isSoundOn()) {
			soundButton.draw(game.batch);
		} else {
			soundOffButton.draw(game.batch);
		}
		if (game.isMusicOn()) {
			musicButton.draw(game.batch);
		} else {
			musicOffButton.draw(game.batch);
		}

		// The rays turn against the wheel's direction; the origins are re-centred each frame so
		// rotation pivots on the centre of the sizes set in show().
		rays.setRotation(-rayAngle);
		rays.setOriginCenter();
		luckyWheel.setOriginCenter();
		rays.draw(game.batch);
		luckyWheel.draw(game.batch);

		// With a free spin, the rays and wheel are drawn a second time over themselves; with only
		// an ad available, the angle still advances; otherwise it resets to 0 and both stand
		// still.
		if (game.isFreeSpin()) {
			rayAngle += 0.2f;
			rays.draw(game.batch);
			luckyWheel.draw(game.batch);
			if (rayAngle >= 360) {
				rayAngle = 0;
			}
		} else if (game.canPlayAd(true)) {
			rayAngle += 0.2f;
			if (rayAngle >= 360) {
				rayAngle = 0;
			}
		} else {
			rayAngle = 0;
		}

		plusButton.draw(game.batch);

		// Applied after the wheel has been drawn, so the wheel shows the previous frame's angle.
		luckyWheel.setRotation(rayAngle);
		santaGift.draw(game.batch);
		pearl1.draw(game.batch);
		pearl2.draw(game.batch);
		pearl3.draw(game.batch);
		pearl4.draw(game.batch);
		pearl5.draw(game.batch);
		pearl6.draw(game.batch);
		pearl7.draw(game.batch);
		pearl8.draw(game.batch);
		pearl9.draw(game.batch);
		pearl10.draw(game.batch);
		// The name is centred in a 115-wide box at x 125 and the wallet in an 83-wide box at x
		// 350; wrapping is off, so long text runs past the box.
		game.font9.draw(game.batch, game.getPlayerName(), 125, 659, 115, Align.center,
				false);
		game.font9.draw(game.batch, game.formatMoney(game.getWallet()),
				350, 661.5f, 83, Align.center, false);

		adPanel.draw(game.batch);
		if (game.isChristmasMode()) {
			profileCap.draw(game.batch);
			santaHat.draw(game.batch);
			santaStick.draw(game.batch);
		}
		// game.batch is already begun when render is entered; it is ended so the stage can draw
		// with its own batch, then begun again so it is open on return, as it was on entry.
		game.batch.end();

		// act() without an argument uses the frame's delta time, advancing the dialogs and the
		// carousel.
		stage.act();
		stage.draw();
		game.batch.begin();

	}

	@Override
	public void resize(int width, int height) {
		// Only the stage viewport is updated; the sprites rely on game.camera, which this method
		// leaves untouched.
		stage.getViewport().update(width, height);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void show() {
		// Removes all actors so that a repeat show() does not stack a second carousel or keep
		// leftover dialogs.
		stage.clear();

		// The stage comes first, so a tap that an actor such as a dialog or the carousel handles
		// never reaches touchUp here.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);

		background.setPosition(0, 0);
		leftBar.setSize(leftBar.getWidth(), 115);
		leftBar.setPosition(0, -20);
		topBar.setPosition(0, 640);
		popcornButton.setPosition(28, 46);
		sackIcon.setPosition(355, 48);
		chestOpen.setPosition(750, 44);
		chestClosed.setPosition(750, 39);
		videoButton.setPosition(40, 50);
		shareButton.setPosition(380, 50);
		dailyBonusButton.setPosition(778, 50);
		moneyBar.setPosition(295, 620);
		plusButton.setPosition(435, 632);
		profileButton.setPosition(40, 597);
		noAdsButton.setSize(70, 70);
		musicOffButton.setSize(70, 70);
		musicButton.setSize(70, 70);
		soundOffButton.setSize(70, 70);
		soundButton.setSize(70, 70);
		noAdsButton.setPosition(1190, 612);
		soundOffButton.setPosition(1100, 612);
		soundButton.setPosition(1100, 612);
		musicOffButton.setPosition(1010, 612);
		musicButton.setPosition(1010, 612);
		luckyWheel.setPosition(1150, 45);
		luckyWheel.setSize(105, 107);
		wheelCircle.setPosition(1159, 0);
		rays.setSize(165, 165);
		// The 165-unit rays are offset 30 from the wheel's lower-left corner; with the wheel at
		// 105x107 this centres them, since (165 - 105) / 2 = 30 and (165 - 107) / 2 = 29.
		rays.setPosition(luckyWheel.getX() - 30, luckyWheel.getY() - 30);
		profilePic.setPosition(profileButton.getX() + 3,
				profileButton.getY() + 1);

		new Table().align(Align.center | Align.top);
		// Each TableTile carries a key string, and this one listener is shared by all six tiles.
		final TableClickListener listener = new TableClickListener(game);

		carousel = new CarouselScrollPane();
		carousel.setSize(1280, 330);
		carousel.setPosition(0, 180);
		carousel.setItemSpacing(100);
		carousel.setScaleItems(true);

		stage.addActor(carousel);

		carousel.addSpacer().width(210);
		Actor free = new TableTile(new Sprite(game.skin
				.getSprite("table 29/free-b-u")), "free");
		free.addListener(listener);
		carousel.addItem(free).width(620).height(330);
		// Locked tables use the -l art and unlocked ones the -u art, chosen once here, so a table
		// unlocked while the lobby is visible changes art on the next show().
		Actor omni = new TableTile(new Sprite(game.skin
				.getSprite(game.isTableLocked("omni") ? "omni palace/omni-b-l"
						: "omni palace/omni-b-u")), "omni") {


			// Christmas overlays are drawn with the tile's own position, origin, scale and
			// rotation, so they follow the carousel's item scaling.
			Sprite overlay = game.skin.getSprite("christmas/1");

			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				if (game.isChristmasMode()) {
					batch.draw(overlay, getX(), getY(), getOriginX(), getOriginY(),
							getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

				}
			}
		};
		omni.addListener(listener);
		carousel.addItem(omni).width(620).height(330);
		Actor p9 = new TableTile(new Sprite(game.skin
				.getSprite(game.isTableLocked("planet9") ? "planet 9/planet-9-l"
						: "planet 9/planet-9-u")), "planet9"){

			Sprite overlay = game.skin.getSprite("christmas/2");
			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				if (game.isChristmasMode()) {
					batch.draw(overlay, getX(), getY(), getOriginX(), getOriginY(),
							getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

				}
			}
		};
		p9.addListener(listener);
		carousel.addItem(p9).width(620).height(330);
		Actor gf = new TableTile(new Sprite(game.skin.getSprite(game
				.isTableLocked("goldf") ? "gold finger/gf-b-l" : "gold finger/gf-b-u")),
				"goldf"){

			Sprite overlay = game.skin.getSprite("christmas/3");
			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				if (game.isChristmasMode()) {
					// The goldf overlay is shifted by -20,+50 and drawn at its own width but at
					// the tile's height.
					batch.draw(overlay, getX()-20, getY()+50, getOriginX(), getOriginY(),
							overlay.getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

				}
			}
		};
		gf.addListener(listener);
		carousel.addItem(gf).width(620).height(330);
		Actor blk = new TableTile(new Sprite(game.skin.getSprite("bji")), "blkjk");
		blk.addListener(listener);
		carousel.addItem(blk).width(620).height(330);
		Actor ri = new TableTile(new Sprite(game.skin.getSprite("ri")), "rmy");
		ri.addListener(listener);
		carousel.addItem(ri).width(620).height(330);

		carousel.addSpacer().width(210);

		// Kills every tween on the shared manager, including any started elsewhere, and resets the
		// scales, so the loops below start from 1 and are not doubled on each show().
		game.tweenManager.killAll();
		popcornButton.setScale(1);
		sackIcon.setScale(1);
		chestOpen.setScale(1);
		animatePopcorn();
		animateChest();
		animatePearls();
		// Posted with postRunnable so it runs after show() returns. Indices 1 to 4 follow the
		// order free, omni, planet9, goldf; any other table, including blkjk and rmy, leaves the
		// scroll position as it is.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (game.getTable().equals("free")) {
					carousel.scrollToIndex(1);
				} else if (game.getTable().equals("omni")) {
					carousel.scrollToIndex(2);
				} else if (game.getTable().equals("planet9")) {
					carousel.scrollToIndex(3);
				} else if (game.getTable().equals("goldf")) {
					carousel.scrollToIndex(4);
				}
			}

		});
		// The pearls are placed at offsets of 0 to 50 across and 0 to 65 up from the sack's
		// corner; show() has just set the sack's position.
		pearl1.setPosition(sackIcon.getX(), sackIcon.getY());
		pearl2.setPosition(sackIcon.getX() + 10, sackIcon.getY());
		pearl3.setPosition(sackIcon.getX() + 10, sackIcon.getY() + 10);
		pearl4.setPosition(sackIcon.getX() + 20, sackIcon.getY());
		pearl5.setPosition(sackIcon.getX() + 20, sackIcon.getY() + 20);
		pearl6.setPosition(sackIcon.getX() + 10, sackIcon.getY() + 52);
		pearl7.setPosition(sackIcon.getX() + 50, sackIcon.getY());
		pearl8.setPosition(sackIcon.getX() + 40, sackIcon.getY() + 60);
		pearl9.setPosition(sackIcon.getX() + 30, sackIcon.getY() + 60);
		pearl10.setPosition(sackIcon.getX() + 50, sackIcon.getY() + 65);

		// Sets the free-spin flag from the stored spin date. A value equal to dayOf(now) means
		// today's spin is used, so there is no free spin; the literal "freespin" grants one; any
		// other value also grants one unless it equals now's full Date string, in which case the
		// flag keeps its current value.
		Date d = new Date();
		String today = RouletteGame.dayOf(d);
		if(game.getSpinDate().equals(today)){
			game.setFreeSpin(false);

		}
		else if (game.getSpinDate().equals("freespin")) {
			game.setFreeSpin(true);
		} else if (!game.getSpinDate().equals("" + d)) {
			game.setFreeSpin(true);
		}

		playerName = game.getPlayerName();
		santaGift.setPosition(sackIcon.getX(), sackIcon.getY());

		updateProfilePic();
		// Started after killAll() above, so the wobble survives this show().
		adPanel.animateWobble(0.2f, game.tweenManager);
		// The decorations are anchored to buttons that are already positioned, so this block must
		// stay after the layout code.
		profileCap.setPosition(profileButton.getX() - 20, profileButton.getY() + profileButton.getHeight() - 40);
		santaHat.setPosition(videoButton.getX() + videoButton.getWidth() - 10, videoButton.getY() + 5);
		santaStick.setPosition(dailyBonusButton.getX() + dailyBonusButton.getWidth() - 50, dailyBonusButton.getY());
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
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
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		// Screen pixels have y pointing down; unproject turns them into camera world coordinates
		// that match the sprites' bounding rectangles.
		final Vector3 posv = new Vector3();
		posv.set(screenX, screenY, 0);
		game.camera.unproject(posv);



		// Checked first, and only when a native ad icon exists; it returns at once so no button
		// under the panel also fires.
		if (game.getNativeAdIcon() != null && adPanel.getBoundingRectangle().contains(posv.x, posv.y)) {
			SoundManager.playClick();
			game.onNativeAdIconClicked();

			return false;
		}
		// Only the first sprite whose bounds contain the point acts; noads, profile, sound and
		// music do not check touchLocked.
		if (noAdsButton.getBoundingRectangle().contains(posv.x, posv.y)) {
			SoundManager.playClick();
			// Each action runs in the blink's callback, which also resets the sprite's alpha and
			// rotation.
			game.blinkSprite(noAdsButton, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					game.trackEvent("CLICKED_ON_NOADS-MS", true);
					game.buyRemoveAds();

					noAdsButton.setAlpha(1);
					noAdsButton.setRotation(0);
				}
			});

		} else if (profileButton.getBoundingRectangle().contains(posv.x, posv.y)) {
			SoundManager.playClick();
			game.blinkSprite(profileButton, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					game.trackEvent("CLICKED_ON_profile-MS", true);
					// Re-enters the lobby through game.setScreen before opening ProfileDialog on
					// the stage.
					game.setScreen(game.lobbyScreen);
					new ProfileDialog(game).show(stage);
					profileButton.setAlpha(1);
					profileButton.setRotation(0);
				}
			});
		} else if (soundButton.getBoundingRectangle().contains(posv.x, posv.y)) {
			// soundButton and soundOffButton share bounds, so this test covers both; both are
			// blinked, and only the second callback flips the setting.
			SoundManager.playClick();
			game.blinkSprite(soundButton, null);
			game.blinkSprite(soundOffButton, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					game.setStatus(!game.isSoundOn());
					soundButton.setScale(1);
					soundOffButton.setScale(1);
					soundButton.setAlpha(1);
					soundOffButton.setAlpha(1);
					game.trackEvent("CLICKED_ON_VOL", true);
				}
			});
		} else if (musicButton.getBoundingRectangle().contains(posv.x, posv.y)) {
			SoundManager.playClick();
			game.blinkSprite(musicButton, null);
			game.blinkSprite(musicOffButton, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					// Flips the stored flag first, then starts or pauses the music to match its
					// new value.
					game.setStatusMusic(!game.isMusicOn());
					if (game.isMusicOn()) {
						SoundManager.playBgMusic();
					} else {
						SoundManager.pauseBgMusic();
					}
					game.trackEvent("CLICKED_ON_MUSIC", true);
					musicButton.setScale(1);
					musicOffButton.setScale(1);
					musicButton.setAlpha(1);
					musicOffButton.setAlpha(1);

				}
			});

		} else if (!touchLocked
				&& popcornButton.getBoundingRectangle()
				.contains(posv.x, posv.y)) {
			SoundManager.playClick();

			touchLocked = true;
			game.blinkSprite(popcornButton, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					touchLocked = false;
					game.trackEvent("CLICKED_ON_POPCORN", true);
					// Checked when the blink ends, not at tap time, so the ad state at that moment
					// picks VideoPopup or the toast.
					if (game.canPlayAd(true)) {
						new VideoPopup(game, game.lobbyScreen.stage, "menu")
								.show(stage);
					} else {
						game.showToast("Please wait for a while till we fetch video!");
					}
					popcornButton.setScale(1);
					popcornButton.setAlpha(1);
				}
			});

		} else if (!touchLocked
				&& videoButton.getBoundingRectangle()
				.contains(posv.x, posv.y)) {
			SoundManager.playClick();
			touchLocked = true;
			game.blinkSprite(videoButton, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					touchLocked = false;
					game.trackEvent("CLICKED_ON_videoButton", true);

					if (game.canPlayAd(true)) {
						new VideoPopup(game, game.lobbyScreen.stage, "menu")
								.show(stage);
					} else {
						game.showToast("Please wait for a while till we fetch video!");
					}


					videoButton.setAlpha(1);
					videoButton.setScale(1);

				}
			});

		} else if (!touchLocked
				&& sackIcon.getBoundingRectangle().contains(posv.x,
				posv.y)) {
			// A tap on the sack runs the same share flow as the share button, and the share button
			// is the one that blinks.
			SoundManager.playClick();
			touchLocked = true;
			game.blinkSprite(shareButton, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					touchLocked = false;
					game.trackEvent("CLICKED_ON_Share-MS", true);

					// Below three shares the platform share runs; its callback counts the share
					// and calls rewardCoins(50) whatever result it reports.
					if (shareCount < 3) {

						game.share(new BooleanCallback() {
							@Override
							public void onResult(boolean result) {
								shareCount++;
								rewardCoins(50, game);
							}
						});

					} else {
						new WatchVideoDialog(game).show(stage);
					}
					shareButton.setAlpha(1);
					shareButton.setRotation(0);
				}
			});

		} else if (!touchLocked && shareButton.getBoundingRectangle().contains(posv.x, posv.y)) {
			SoundManager.playClick();
			touchLocked = true;
			game.blinkSprite(shareButton, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					touchLocked = false;
					game.trackEvent("CLICKED_ON_SHARE", true);

					if (shareCount < 3) {

						game.share(new BooleanCallback() {
							@Override
							public void onResult(boolean result) {
								shareCount++;
								rewardCoins(50, game);
							}
						});

					} else {
						new WatchVideoDialog(game).show(stage);
					}
					shareButton.setAlpha(1);
					shareButton.setRotation(0);
				}
			});

		} else if (!touchLocked
				&& plusButton.getBoundingRectangle()
				.contains(posv.x, posv.y)) {
			// dialogOpen adds a second guard, so even with touchLocked clear, a pending buy dialog
			// blocks another.
			if (!dialogOpen) {
				dialogOpen = true;
				SoundManager.playClick();
				touchLocked = true;
				game.blinkSprite(plusButton, new TweenCallback() {
					@Override
					public void onEvent(int sequenceId, BaseTween<?> actionId) {
						touchLocked = false;
						game.trackEvent("CLICKED_ON_buy-MS", true);
						new BuyChipsDialog(game, stage, "menu").show(stage);
						dialogOpen = false;
						plusButton.setAlpha(1);
						plusButton.setRotation(0);
					}
				});
			}

		} else if (!touchLocked
				&& moneyBar.getBoundingRectangle().contains(posv.x,
				posv.y)) {
			if (!dialogOpen) {
				dialogOpen = true;
				SoundManager.playClick();
				touchLocked = true;
				game.blinkSprite(moneyBar, new TweenCallback() {
					@Override
					public void onEvent(int sequenceId, BaseTween<?> actionId) {
						touchLocked = false;
						game.trackEvent("CLICKED_ON_buy-MS", true);
						new BuyChipsDialog(game, stage, "menu").show(stage);
						dialogOpen = false;
						moneyBar.setAlpha(1);
						moneyBar.setRotation(0);
					}
				});
			}
		} else if (!touchLocked && dailyBonusButton.getBoundingRectangle().contains(posv.x, posv.y)) {
			SoundManager.playClick();
			touchLocked = true;
			game.blinkSprite(dailyBonusButton, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					touchLocked = false;
					game.trackEvent("CLICKED_ON_DAILYBONUS-MS", true);
					// The daily-bonus flag decides between a toast and DailyBonusDialog when the
					// blink ends.
					if (game.isDailyBonusRewarded()) {
						game.showToast("You have received today's bonus!");
					} else {
						new DailyBonusDialog(game).show(stage);
					}
					dailyBonusButton.setAlpha(1);
					dailyBonusButton.setRotation(0);
				}
			});

		} else if (!touchLocked && luckyWheel.getBoundingRectangle()
				.contains(posv.x, posv.y)) {

			SoundManager.playClick();

			touchLocked = true;
			game.blinkSprite(luckyWheel, new TweenCallback() {
				@Override
				public void onEvent(int sequenceId, BaseTween<?> actionId) {
					touchLocked = false;
					game.trackEvent("CLICKED_ON_luckWheel-MS", true);
					// A free spin goes straight to the wheel screen; otherwise a video prompt is
					// offered only if an ad can play.
					if (game.isFreeSpin()) {
						game.setScreen(game.wheelScreen);
					} else {
						if (game.canPlayAd(true)) {
							new SpinVideoPromptDialog(game).show(stage);
						} else {
							game.showToast("Please wait for a while till we fetch video!");
						}
					}
					luckyWheel.setAlpha(1);
					luckyWheel.setRotation(0);
				}
			});

		}
		// Always returns false, so the event is never marked as handled.
		return false;
	}

}
