/*
 * Root libGDX game object that owns the rendering, tweening and asset resources the screens share,
 * and keeps player progress in a Preferences store named "roulette". The constructor sets up the
 * asset and tween managers, but create() must run before any getter or setter, because it opens
 * the preferences. create() then registers tween accessors, runs the daily reset, shows the splash
 * screen, builds the batch and seeds the wallet on first install. Each render() advances tweens
 * and draws the current screen inside one open batch. Platform services go to an optional
 * GameBridge; most do nothing without it, and a few have local fallbacks.
 */
package com.renreto.roulette;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.renreto.roulette.dialog.DiscountOfferDialog;
import com.renreto.roulette.dialog.DiscountOffer2Dialog;
import com.renreto.roulette.dialog.WinDialog;
import com.renreto.roulette.util.ColorAccessor;
import com.renreto.roulette.util.FileLocator;
import com.renreto.roulette.util.TextToast;
import com.renreto.roulette.util.SpriteAccessor;
import com.renreto.roulette.util.Vector2Accessor;

import java.util.ArrayList;
import java.util.Date;

public class RouletteGame extends Game {
	public AssetManager assets;
	public Skin skin;
	public SpriteBatch batch;
	public TweenManager tweenManager;
	public OrthographicCamera camera;
	public ShapeRenderer shapeRenderer;

	/**
	 * Screen references assigned outside this class; showLimitedOffers and showWinDialog reach
	 * tableScreen.uiStage through this field, so it must be set before they run.
	 */
	public com.renreto.roulette.menu.TableScreen tableScreen;
	public com.renreto.roulette.menu.MainMenuScreen menuScreen;
	public com.renreto.roulette.menu.LobbyScreen lobbyScreen;
	public com.renreto.roulette.menu.WheelScreen wheelScreen;
	public Color whiteColor = Color.valueOf("ffffff");
	public Color purpleColor = Color.valueOf("720986");
	public BitmapFont font1;
	public BitmapFont font2;
	public BitmapFont font3;
	public BitmapFont font4;
	public BitmapFont font5;
	public BitmapFont font6;
	public BitmapFont font7;
	public BitmapFont font8;
	public BitmapFont font9;
	public BitmapFont font10;
	public BitmapFont font11;
	/**
	 * Null until create() opens it, so every getter and setter below depends on create() having
	 * run.
	 */
	public Preferences preferences;
	/**
	 * Holds the actors and sprites that are blinking now; blinkActor and blinkSprite use it to
	 * ignore a second request for the same object until the first blink ends.
	 */
	private ArrayList<Object> activeActors;
	/**
	 * Captured once at construction, so isChristmasMode and isHolidayPeriod judge the day the game
	 * started, not the current day.
	 */
	Date startDate;
	private GameBridge bridge;
	/**
	 * bridge may be null; the platform calls below check for that before using it.
	 */
	public RouletteGame(GameBridge bridge) {
		activeActors = new ArrayList<Object>();
		startDate = new Date();
		assets = new AssetManager();
		tweenManager = new TweenManager();
		this.bridge = bridge;
	}

	/**
	 * A slot is stored under its number as a decimal string, so slot 3 uses key "3", the same key
	 * setSlotLong writes; a missing slot reads as 0.
	 */
	public long getSlotLong(int number) {
		return preferences.getLong(""+number, 0);
	}
	/**
	 * Each win counter is kept under a fixed key shared by its getter and setter pair, and every
	 * setter flushes at once so the value survives a crash.
	 */
	public void setOddWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQBg",value);
		preferences.flush();
	}
	/**
	 * Returns the midnight stamp written by resetDailyIfNeeded, or "1stInstall" when none is
	 * stored; if the read throws, the entry is removed and flushed and the same marker is
	 * returned.
	 */
	public String getDateTimeStamp() {
		try {
			return preferences.getString("datenTime", "1stInstall");
		} catch (Exception e) {
			preferences.remove("datenTime");
			preferences.flush();
		}
		return "1stInstall";
	}
	public void setRedWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQCg",value);
		preferences.flush();
	}
	public String getPlayerName() {
		return preferences.getString("name","You");
	}
	public void setShares(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQDA",value);
		preferences.flush();
	}
	public long getWallet() {
		return preferences.getLong("wallet", 0);
	}
	public void setSplitWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQAQ",value);
		preferences.flush();
	}
	public int getBasketWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQBA", 0);
	}
	public void setStraightWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQAA",value);
		preferences.flush();
	}
	public int getBlackWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQCw", 0);
	}
	public void setStreetWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQAg", value);
		preferences.flush();
	}
	public int getColumnWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQBQ", 0);
	}
	public void setZeroWins(int value) {
		preferences.putInteger("CgkItIPSwIUBEAIQAg",value);
		preferences.flush();
	}
	public int getCornerWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQAw", 0);
	}
	/**
	 * Without a bridge nothing happens and the callback is never called.
	 */
	public void share(BooleanCallback callback) {
		if(bridge!=null)
			bridge.share(callback);
	}
	public int getDozenWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQBw", 0);
	}
	public void showAchievements() {
		if(bridge!=null)
			bridge.showAchievements();
	}
	public int getEvenWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQCQ", 0);
	}
	public void showMessageAt(String message, float x, float y) {
		TextToast.makeTextAt(message, 1000, x, y)
				.withFont(font3)
				.show();
	}
	public int getOddWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQBg", 0);
	}
	public void showInterstitial() {
		if(bridge!=null)
			bridge.showInterstitial();
	}
	public int getRedWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQCg",0);
	}
	public void showLeaderboard() {
		if(bridge!=null)
			bridge.showLeaderboard();
	}
	public int getShares() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQDA",0);
	}
	public void onNativeAdIconClicked() {
		trackEvent("NATIVE_AD_ICON_CLICKED", true);
		if(bridge!=null)
			bridge.onNativeAdIconClicked();
	}
	public int getSplitWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQAQ", 0);
	}
	/**
	 * Only acts while the table screen is current, since both dialogs open on its stage. Each
	 * offer is limited to one showing per calendar day: today's dayOf key is saved before the
	 * dialog opens, so a later call on the same day finds it equal and skips.
	 */
	public void showLimitedOffers() {
		if(!(getScreen() instanceof com.renreto.roulette.menu.TableScreen))
			return;
		Date date = new Date();
		String string = dayOf(date);
		// Date.getDay counts from Sunday as 0, so this offer is for Friday and Saturday.
		if((date.getDay()==6||date.getDay()==5)&&
				!preferences.getString("limited_dialog_10l_shown", "").equals(string)) {
			preferences.putString("limited_dialog_10l_shown", string).flush();
			trackEvent("LIMITED_PERIOD_OFFER_10L_SHOWN", true);
			new DiscountOfferDialog(this)
			.show(tableScreen.uiStage);
		}
		// Sunday and Wednesday; these days never overlap the ones above, so one call opens at most
		// one dialog.
		if((date.getDay()==0||date.getDay()==3)&&
				!preferences.getString("limited_dialog_2l_shown", "").equals(string)) {
			preferences.putString("limited_dialog_2l_shown", string).flush();
			trackEvent("LIMITED_PERIOD_OFFER_2L_SHOWN", true);
			new DiscountOffer2Dialog(this)
			.show(tableScreen.uiStage);
		}
	}
	public int getStraightWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQAA",0);
	}
	public void showPrivacyPolicy() {
		if(bridge!=null)
			bridge.showPrivacyPolicy();
		else
			Gdx.net.openURI("http://games-studio.example/privacypolicy.html");
	}
	public int getStreetWins() {
		return preferences.getInteger("CgkIsN2K5v8HEAIQAg", 0);
	}
	/**
	 * A positive win opens WinDialog; otherwise betting reopens after a delay of 2, driven by
	 * tweenManager, so it fires during a later render() and not at once.
	 */
	public void showWinDialog(int value) {
		if(value>0)
			new WinDialog(this, value)
			.show(tableScreen.uiStage);
		else
			Timeline
				.createParallel()
				.delay(2)
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						tableScreen.bettingOpen = true;
					}
				})
				.start(tweenManager);

	}
	public int getZeroWins() {
		return preferences.getInteger("CgkItIPSwIUBEAIQAg",0);
	}
	/**
	 * Without a bridge the message shows as an in-game TextToast.
	 */
	public void showToast(String message) {
		if(bridge!=null)
			bridge.showToast(message);
		else
			TextToast.makeText(message, 2000)
				.show();
	}
	/**
	 * getMonth is zero-based, so 11 is December; true for the 15th to the 30th.
	 */
	public boolean isChristmasMode() {
		return startDate.getMonth()==11&&startDate.getDate()>=15&&
				startDate.getDate()<=30;
	}
	/**
	 * Without a bridge no ad is requested and the callback is never called.
	 */
	public void requestAd(boolean type, GameCallback callback) {
		if(bridge!=null)
			bridge.requestAd(type,callback);
	}
	/**
	 * Tables other than "free" count as locked until false is stored for them; "free" defaults to
	 * unlocked.
	 */
	public boolean isTableLocked(String tableId) {
		if(!tableId.equals("free"))
			return preferences.getBoolean(tableId,true);
		else
			return preferences.getBoolean(tableId,false);
	}
	public void setPlayerName(String name) {
		preferences
				.putString("name", name)
				.flush();
	}
	public boolean isMusicOn() {
		return preferences.getBoolean("statusM", true);
	}
	public void submitScore(long score) {
		if(bridge!=null)
			bridge.submitScore(score);
	}
	public boolean isSoundOn() {
		return preferences.getBoolean("status",true);
	}
	public void unlockAchievement(String achievementId) {
		if(bridge!=null)
			bridge.unlockAchievement(achievementId);
	}
	public boolean canPlayAd(boolean type) {
		if(bridge!=null)
			return bridge.canPlayAd(type);
		return false;
	}
	/**
	 * True when the start date is any December day, January or February up to the 25th (months 0
	 * and 1), or when its time is exactly the epoch.
	 */
	public boolean isHolidayPeriod() {
		return (startDate.getMonth()==11&&startDate.getDate()>=1)||
				startDate.getTime()==0||
				(startDate.getMonth()<=1&&startDate.getDate()<=25);
	}
	public void openApp(String packageName) {
		if(bridge!=null)
			bridge.openApp(packageName);
	}
	public void trackEvent(String message, boolean type) {
		if(bridge!=null)
			bridge.trackEvent(message, type);
	}
	public void signIn() {
		if(bridge!=null)
			bridge.signIn();
	}
	public void onSpinFinished() {
		if(bridge!=null)
			bridge.onSpinFinished();
	}
	/**
	 * Fades the actor to half alpha and back, 0.2 each way, then clears it from activeActors and
	 * runs the runnable. A repeat call during the blink returns at once, and its runnable is never
	 * run.
	 */
	public void blinkActor(final Actor actor, final Runnable runnable) {
		if(activeActors.contains(actor))
			return;

		activeActors.add(actor);

		// Actions.sequence returns a SequenceAction, which extends ParallelAction; the run action
		// added next goes at its end, after both fades.
		ParallelAction action = Actions.sequence(
				Actions.alpha(0.5f, 0.2f),
				Actions.alpha(1, 0.2f)
		);

		action.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				// remove the actor when action is finished
				activeActors.remove(actor);
				if(runnable!=null)runnable.run();
			}
		}));

		actor.addAction(action);

	}
	public void buyRemoveAds() {
		if(bridge!=null)
			bridge.buyRemoveAds();
	}
	/**
	 * Tweens SpriteAccessor value type 9 to 0.9, and repeatYoyo(1, 0) plays it back once, giving
	 * two 0.2 steps. The timeline callback then clears the sprite and forwards the event. A repeat
	 * call during the blink is dropped with its callback.
	 */
	public void blinkSprite(final Sprite sprite, final TweenCallback callback) {
		if(activeActors.contains(sprite))
			return;

		activeActors.add(sprite);

		Timeline
				.createParallel()
				.push(Tween
						.to(sprite, 9, 0.2f)
						.target(0.9f))
				.repeatYoyo(1, 0)
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						activeActors.remove(sprite);
						if(callback!=null)
							callback.onEvent(type,source);
					}
				})
				.start(tweenManager);
	}
	public void switchScreen(Class screen) {
		if(bridge!=null)
			bridge.switchScreen(screen);
	}
	@Override
	public void create() {
		// Opened first because checkDailyReset and the first-install check below read and write
		// preferences.
		preferences = Gdx.app.getPreferences("roulette");

		shapeRenderer = new ShapeRenderer();

		camera = new OrthographicCamera();
		// A fixed 1280x720 world, matching the size createBlackOverlay fills; drawRect draws in
		// these coordinates.
		camera.setToOrtho(false, 1280f, 720f);
		camera.update();

		// The back key reaches the game's input handlers instead of being handled by the system.
		Gdx.input.setCatchBackKey(true);

		// Tween.to on Sprite, Color and Vector2 objects needs these accessors; blinkSprite relies
		// on the Sprite one.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		Tween.registerAccessor(Color.class, new ColorAccessor());
		Tween.registerAccessor(Vector2.class, new Vector2Accessor());

		Tween.setWaypointsLimit(10);
		checkDailyReset();

		// The batch does not exist yet, so the splash screen's show() must not use it; render()
		// first runs after create() returns.
		setScreen(new com.renreto.roulette.menu.SplashScreen(this));

		batch = new SpriteBatch();

		// The wallet is seeded with 2000 only once, since the flag is then cleared for later
		// launches.
		if(isFirstInstall()) {
			setWallet(2000);
			setFirstInstall(false);
		}
	}
	/**
	 * Returns the same font so the call can wrap a font as it is assigned.
	 */
	public BitmapFont setLinearFilter(BitmapFont font) {
		Texture.TextureFilter filter = Texture.TextureFilter.Linear;
		font.getRegion().getTexture().setFilter(filter, filter);
		return font;
	}
	public void setDailyBonusRewarded(boolean value) {
		preferences.putBoolean("dailyBonusR",value);
		preferences.flush();
	}
	@Override
	public void dispose () {
		if(batch!=null)batch.dispose();
		assets.dispose();
		skin.dispose();
		if(shapeRenderer!=null)shapeRenderer.dispose();

		FileLocator.deleteLocalCopies();
	}
	public interface SuccessCallback {
		void onSuccess(String name);
	}
	/**
	 * Without a bridge, only a desktop run calls back, reporting success at once; other platforms
	 * get no callback.
	 */
	public void requestPurchase(String name, SuccessCallback callback) {
		if(bridge!=null)
			bridge.requestPurchase(name, callback);
		else
			if(Gdx.app.getType()== Application.ApplicationType.Desktop&&
					callback!=null)
				callback.onSuccess(name);
	}
	public void setDenomination(String string) {
		preferences.putString("denomination",string);
		preferences.flush();
	}
	public void checkDailyReset() {
		resetDailyIfNeeded();
	}
	public void setDay(int value) {
		preferences.putInteger("day",value);
		preferences.flush();
	}
	/**
	 * The stamp is today at midnight, in Date.toString text. If it equals the stored one, nothing
	 * changes. Otherwise the day number cycles through 1..7: day 3 becomes 4, and day 7 becomes (7
	 * % 7) + 1 = 1. The bonus is marked unclaimed and the new stamp is saved. A first install
	 * starts at day 1.
	 */
	public void resetDailyIfNeeded() {
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);

		if(getDateTimeStamp()
				.equals(""+date)) return;

		if(getDateTimeStamp().equals("1stInstall"))
				setDay(1);
		else
				setDay((getDay()%7)+1);

		setDailyBonusRewarded(false);

		preferences.putString("datenTime", date+"");
		preferences.flush();
	}
	public void setFeedback(boolean value) {
		preferences.putBoolean("feedback",value);
		preferences.flush();
	}
	/**
	 * The caller must have the batch begun; it is ended so the ShapeRenderer can draw a filled,
	 * alpha-blended rectangle in camera coordinates, then begun again for the caller.
	 */
	public void drawRect(SpriteBatch batch, float x, float y, float width, float height, Color color) {
		batch.end();

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(color);
		shapeRenderer.rect(x, y, width, height);
		shapeRenderer.end();

		batch.begin();
	}
	public void setFirstInstall(boolean value) {
		preferences.putBoolean("firstInstall",value);
		preferences.flush();
	}
	public void exitGame() {
		if(bridge!=null)
			bridge.exitGame();
		else
			Gdx.app.exit();
	}
	public void setFreeSpin(boolean value) {
		preferences.putBoolean("freeSpin",value);
		preferences.flush();
	}
	public void rateGame() {
		if(bridge!=null)
			bridge.rateGame();
	}
	public void setGainLeaderboard(long value) {
		preferences.putLong("gain_leaderboard", value);
		preferences.flush();
	}
	public boolean isDailyBonusRewarded(){
		return preferences.getBoolean("dailyBonusR", false);
	}
	public void setOnePlayed(boolean value) {
		preferences.putBoolean("1play",value);
		preferences.flush();
	}
	public String getDenomination() {
		return preferences.getString("denomination","50");
	}
	/**
	 * Any value given for "free" is stored as false, so that table always reads as unlocked.
	 */
	public void setTableLocked(String tableId, boolean value) {
		if(!tableId.equals("free")) {
			preferences.putBoolean(tableId, value);
			preferences.flush();
		}
		else {
			preferences.putBoolean(tableId, false);
			preferences.flush();
		}
	}
	/**
	 * Day defaults to 1 and is advanced by resetDailyIfNeeded.
	 */
	public int getDay() {
		return preferences.getInteger("day", 1);
	}
	public void setStatusMusic(boolean b) {
		preferences.putBoolean("statusM",b);
		preferences.flush();
	}
	public boolean isFeedbackGiven() {
		return preferences.getBoolean("feedback",false);
	}
	public void setNoPlayed(int value) {
		preferences.putInteger("noPlayed",value);
		preferences.flush();
	}
	public boolean isFirstInstall() {
		return preferences.getBoolean("firstInstall",true);
	}
	public void setDp(int value) {
		preferences.putInteger("dp",value);
		preferences.flush();
	}
	/**
	 * Integer division truncates: 2,500,000 shows as "2 M" and 1,999,999,999 as "1 B"; values
	 * below a million print in full.
	 */
	public String formatMoney(long value) {
		if(value>=1000000000)
			return ((value/1000000000))+" B";
		if(value>=1000000)
			return ((value/1000000))+" M";
		return value+"";
	}
	public void setTable(String string) {
		preferences.putString("table",string);
		preferences.flush();
	}
	public boolean isFreeSpin() {
		return preferences.getBoolean("freeSpin",false);
	}
	public void setStatus(boolean b) {
		preferences.putBoolean("status",b);
		preferences.flush();
	}
	public long getGainLeaderboard() {
		return preferences.getLong("gain_leaderboard", 0);
	}
	// the day-month-year key the once-a-day preferences are stored under
	public static String dayOf(Date date) {
		// getMonth is zero-based and getYear counts from 1900, hence the offsets; nothing is
		// zero-padded.
		return date.getDate()+"-"+(date.getMonth()+1)+"-"+(date.getYear()+1900);
	}
	public void setSpinDate(Date date) {
		String string = dayOf(date);
		preferences.putString("spinDate",string);
		preferences.flush();
	}
	/**
	 * Tweens advance first so this frame shows their latest values; the screen draws inside an
	 * already begun batch and must not begin it again.
	 */
	@Override
	public void render() {
		tweenManager.update(Gdx.graphics.getDeltaTime());

		batch.begin();
		super.render();
		batch.end();
	}
	public boolean hasPlayedOnce() {
		return preferences.getBoolean("1play",false);
	}
	public void setSlotLong(int number, long value) {
		preferences.putLong(""+number , value).flush();
	}
	public int getNoPlayed() {
		return preferences.getInteger("noPlayed", 0);
	}
	public void setWallet(long value) {
		preferences.putLong("wallet",value);
		preferences.flush();
	}
	public Sprite getNativeAdIcon() {
		if(bridge!=null)
			return bridge.getNativeAdIcon();
		return null;
	}
	public void setBasketWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQBA",value);
		preferences.flush();
	}
	public Drawable getPopupBackground() {
		return skin.getDrawable("popupBg");
	}
	public void setBlackWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQCw",value);
		preferences.flush();
	}
	/**
	 * Fills a 1280x720 Alpha-format pixmap with black at the given alpha. The pixmap is freed
	 * after upload, but the texture is not disposed here and stays with whoever holds the
	 * drawable.
	 */
	public Drawable createBlackOverlay(float alpha) {
		Pixmap pixmap = new Pixmap(1280, 720, Pixmap.Format.Alpha);

		Color blackColor = new Color(Color.BLACK);
		pixmap.setBlending(Pixmap.Blending.SourceOver);
		blackColor.a = alpha;
		pixmap.setColor(blackColor);
		pixmap.fill();

		Texture texture = new Texture(pixmap);
		pixmap.dispose();

		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		return new TextureRegionDrawable(texture);
	}
	public void setColumnWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQBQ",value);
		preferences.flush();
	}
	public int getDp() {
		return preferences.getInteger("dp",1);
	}
	public void setCornerWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQAw",value);
		preferences.flush();
	}
	/**
	 * Falls back to the "free" table when none has been saved.
	 */
	public String  getTable() {
		return preferences.getString("table","free");
	}
	public void setDozenWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQBw",value);
		preferences.flush();
	}
	/**
	 * Returns the dayOf text saved by setSpinDate, or "freespin" when none is stored.
	 */
	public String getSpinDate() {
		return preferences.getString("spinDate","freespin");
	}
	public void setEvenWins(int value) {
		preferences.putInteger("CgkIsN2K5v8HEAIQCQ",value);
		preferences.flush();
	}
}
