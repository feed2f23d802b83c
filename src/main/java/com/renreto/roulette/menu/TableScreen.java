/*
 * Runs the roulette table screen. It skins the table for a chosen theme, draws the board, chips,
 * wheel and overlays each frame, and turns touches into bets, chip picks, spins and dialogs.
 * loadTheme must run before show, because it creates the bet board, recent-numbers bar, chip
 * display and wheel that show, render and the touch handlers use. A touch release places bets on
 * BetTable or starts the TableWheel, which calls back onResult when it settles. Static flags here
 * and in BetTable and TableWheel carry state between this screen, the board and the wheel. A tween
 * sweep over the five chip sprites runs on show and again at each multiple of 9 seconds without a
 * touch release; on completion it syncs the glow and BetTable.chipValue with the game's saved
 * denomination.
 */
package com.renreto.roulette.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.betting.BetTable;
import com.renreto.roulette.betting.TableWheel;
import com.renreto.roulette.betting.ChipDisplay;
import com.renreto.roulette.betting.RecentNumbersBar;
import com.renreto.roulette.dialog.NotEnoughChipsDialog;
import com.renreto.roulette.dialog.BuyChipsDialog;
import com.renreto.roulette.dialog.ExitDialog;
import com.renreto.roulette.dialog.RulesDialog;
import com.renreto.roulette.dialog.StatisticsPopup;
import com.renreto.roulette.dialog.VideoBonusDialog;
import com.renreto.roulette.dialog.VideoPopup;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.util.AnimatedButton;
import com.renreto.roulette.util.TextToast;
import com.renreto.roulette.util.FramedSprite;

import java.util.ArrayList;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * Serves as the libGDX screen, as the input processor placed behind uiStage, and as the wheel's
 * result listener, so one object owns drawing, input and the spin outcome.
 */
public class TableScreen implements Screen, InputProcessor, TableWheel.ResultListener {
    /**
     * Starts true, so the rebet button can be neither pressed nor released on until other code
     * clears it; every bet placed here and every rebet set it back to true.
     */
    public static boolean rebetLocked = true;
    public static boolean spinActive = false;
    public static boolean autoSpinEnabled = false;
    /**
     * Seconds since show or since the last touch release. render adds each frame's delta and
     * updateTimer reads its whole seconds. Because it is static, every instance shares it.
     */
    public static float elapsedTime = 0;
    /**
     * Hosts dialogs and popups; show clears it, and render acts and draws it last each frame so
     * they sit above the table.
     */
    public Stage uiStage;
    public RouletteGame game;
    /**
     * Replaced by a fresh BetTable on every loadTheme call, together with chipSelector, tableWheel
     * and recentNumbers.
     */
    public BetTable betBoard;
    public ChipDisplay chipSelector;
    public AnimatedButton shopButton;
    public AnimatedButton spinButton,undoButton,rebetButton;
    public Sprite tableBackground,boardSprite, dozenSprite, evenSprite, moneyBar, betBox, dollarIcon, coinBar,videoButton,statsButton,backButton,
            zeroWhiteSprite, zeroGreenSprite, chip500, chip500Selected, chip100, chip100Selected, chip50, chip50Selected, chip1k, chip1kSelected, chip2k, chip2kSelected, winnerSprite, glowSprite, redChipSprite, blackChipSprite, greenChipSprite, bar2Sprite,
            doubleRewardSprite,ruleButton;
    /**
     * bettingOpen is set in show and cleared when a spin starts; undo, rebet, spin and bet
     * placement only respond while it is true. showWinningNumber gates the coloured disc and
     * number drawn over the wheel.
     */
    public boolean bettingOpen, showWinningNumber;
    public TableWheel tableWheel;
    public int winningBetCount;
    /**
     * When true, the double-reward sprite is drawn and tappable in place of the ad panel; undo,
     * rebet, a spin and the bonus dialog all clear it.
     */
    public boolean doubleRewardActive;
    private RecentNumbersBar recentNumbers;
    /**
     * chipRefreshPending guards resetChipGlowAnimation: it is cleared when a sweep starts and set
     * again by that sweep's callback and by every touch release.
     */
    private boolean spinInProgress, spinTouched, undoTouched, rebetTouched,chipRefreshPending=true;
    /**
     * Whole seconds of elapsedTime, recomputed every frame by updateTimer.
     */
    private int frameTick;
    /**
     * Panel at (540, 230), drawn whenever the double reward is off; a tap on it opens the native
     * ad when an icon exists.
     */
    private final FramedSprite adPanel;
    /**
     * Loads the default table art so every sprite field holds something before a theme is applied;
     * loadTheme later swaps the themed ones. The three colour discs share one 270 by 270 size so
     * they can be stacked exactly on top of each other.
     */
    public TableScreen(RouletteGame game) {
        this.game = game;
        tableBackground =  game.skin.getSprite("table 29/table");
        ArrayList<TextureRegion> spinFrames = new ArrayList<>();
        // Spin animation frames are named image (1) to image (45), hence i + 1.
        for (int i = 0; i < 45; i++) spinFrames.add(game.skin.getRegion("table 29/spin/image ("+(i+1)+")"));
        spinButton =new AnimatedButton(game.skin.getRegion("table 29/spinOn"),spinFrames);
        boardSprite =   game.skin.getSprite("table 29/board2");
        dozenSprite =   game.skin.getSprite("dozen");
        evenSprite =   game.skin.getSprite("even");
        moneyBar =   game.skin.getSprite("table 29/money-bar");
        betBox =   game.skin.getSprite("table 29/bet-box2");
        dollarIcon =   game.skin.getSprite("doller");
        shopButton =new AnimatedButton(game.skin.getRegion("shop"));
        videoButton =   game.skin.getSprite("table 29/video6");
        backButton =   game.skin.getSprite("table 29/BACK");
        ruleButton =   game.skin.getSprite("table 29/rule-button");
        statsButton =   game.skin.getSprite("table 29/stats");
        coinBar =   game.skin.getSprite("coinBar");
        zeroWhiteSprite =   game.skin.getSprite("0-white");
        zeroGreenSprite =   game.skin.getSprite("0-green");
        chip500 =   game.skin.getSprite("500");
        chip500Selected =   game.skin.getSprite("500s");
        chip100 =   game.skin.getSprite("100");
        chip100Selected =   game.skin.getSprite("100s");
        chip50 =   game.skin.getSprite("50");
        chip50Selected =   game.skin.getSprite("50s");
        chip1k =   game.skin.getSprite("1k");
        chip1kSelected =   game.skin.getSprite("1ks");
        chip2k =   game.skin.getSprite("2k");
        chip2kSelected =   game.skin.getSprite("2ks");
        undoButton =new AnimatedButton(game.skin.getRegion("table 29/undoOff"));
        rebetButton =new AnimatedButton(game.skin.getRegion("table 29/rebetOn"));
        winnerSprite =   game.skin.getSprite("winner");
        glowSprite =   game.skin.getSprite("glow-new");
        redChipSprite =   game.skin.getSprite("redC");
        blackChipSprite =   game.skin.getSprite("blackC");
        greenChipSprite =   game.skin.getSprite("greenC");
        redChipSprite.setSize(270,270);
        blackChipSprite.setSize(redChipSprite.getWidth(),redChipSprite.getHeight());
        greenChipSprite.setSize(redChipSprite.getWidth(),redChipSprite.getHeight());
        bar2Sprite =   game.skin.getSprite("bar2");
        doubleRewardSprite =   game.skin.getSprite("table 29/double-reward");
        elapsedTime = 0;
        // The stage stretches a 1280 by 720 world onto game.camera, the same camera the touch
        // handlers unproject with, so stage and sprite coordinates agree.
        uiStage = new Stage(new ScalingViewport(Scaling.stretch, 1280, 720, game.camera));
        // Copies of the background and frame sprites go into the panel, so moving or wobbling it
        // does not move the skin's sprites.
        adPanel = new FramedSprite(new Sprite(game.skin.getSprite("adBg")),new Sprite(game.skin.getSprite("adFrame")));
        adPanel.setPosition(540, 230);
    }

    @Override
    public void show() {
        SoundManager.pauseBgMusic();
        // Drops any dialogs left on the stage from an earlier visit.
        uiStage.clear();
        // The stage is added before this screen, so open dialogs see each event before the table's
        // own touch handlers.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(uiStage);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);
        tableBackground.setPosition(0, 0);
        // Centres the spin button on x 1145 whatever the theme's button width.
        spinButton.setPosition(1145 -spinButton.getWidth() / 2, 50);
        undoButton.setPosition(1159, 275);
        // Puts rebet 5 units below undo, whatever the theme's button heights.
        rebetButton.setPosition(1159, undoButton.getY()-5-rebetButton.getHeight());
        boardSprite.setPosition(405, 370);
        moneyBar.setPosition(50, 550);
        betBox.setPosition(690, 237);
        betBox.setSize(349,betBox.getHeight());
        dollarIcon.setPosition(53, 552);
        shopButton.setPosition(240, 537);
        backButton.setPosition(30, 612);
        videoButton.setPosition(105, 612);
        ruleButton.setPosition(175, 612);
        statsButton.setPosition(256, 612);
        coinBar.setPosition(500, 45);

        redChipSprite.setPosition(146, 146);
        // Each disc is scaled 1.1 around its origin; drawWinningNumber moves them onto the wheel
        // every frame.
        redChipSprite.setScale(1.1f);
        blackChipSprite.setPosition(146, 146);
        blackChipSprite.setScale(1.1f);
        greenChipSprite.setPosition(146, 146);
        greenChipSprite.setScale(1.1f);
        glowSprite.setPosition(-110, 0);
        chip50.setPosition(520, 50);
        chip100.setPosition(620, 50);
        chip500.setPosition(720, 50);
        chip1k.setPosition(820, 50);
        chip2k.setPosition(920, 50);
        bar2Sprite.setPosition(475, 10);
        // recentNumbers is only created in loadTheme, so loadTheme must have run before show or
        // this call fails.
        recentNumbers.setPosition(335, 521);
        doubleRewardSprite.setPosition(500, 248);
        bettingOpen = true;
        // Starts the first chip sweep; its completion also sets BetTable.chipValue from the saved
        // denomination.
        startChipGlowAnimation();
        SoundManager.playPlaceYourBet();
        elapsedTime = 0;
        // Sizes the bet box by wallet. For example, a wallet of 50000 is not under 10000 but is
        // under 100000, so the width is 369; at a million or more the width of 349 set above
        // stays. The omni table moves the box up to y 244, and a table matching no branch keeps
        // (690, 237) and width 349. render resizes the box every frame with its own thresholds, so
        // these widths hold only until the first frame.
        if(game.getTable().equals("free")) {
            betBox.setPosition(690, 237);
            if(game.getWallet() < 10000){
                betBox.setSize(349,betBox.getHeight());
            }else  if(game.getWallet() < 100000){
                betBox.setSize(369,betBox.getHeight());
            }else   if(game.getWallet() < 1000000){
                betBox.setSize(389,betBox.getHeight());
            }

        }else if(game.getTable().equals("goldf")) {
            betBox.setPosition(690, 237);
            if(game.getWallet() < 10000){
                betBox.setSize(349,betBox.getHeight());
            }else  if(game.getWallet() < 100000){
                betBox.setSize(369,betBox.getHeight());
            }else   if(game.getWallet() < 1000000){
                betBox.setSize(389,betBox.getHeight());
            }

        }else if(game.getTable().equals("omni")) {
            betBox.setPosition(690, 244);
            if(game.getWallet() < 10000){
                betBox.setSize(349,betBox.getHeight());
            }else  if(game.getWallet() < 100000){
                betBox.setSize(369,betBox.getHeight());
            }else   if(game.getWallet() < 1000000){
                betBox.setSize(389,betBox.getHeight());
            }

        }else if(game.getTable().equals("free")) {
            betBox.setPosition(690, 237);
            if(game.getWallet() < 10000){
                betBox.setSize(349,betBox.getHeight());
            }else  if(game.getWallet() < 100000){
                betBox.setSize(369,betBox.getHeight());
            }else   if(game.getWallet() < 1000000){
                betBox.setSize(389,betBox.getHeight());
            }

        }
        // Starts a 0.2 wobble on the ad panel through the shared tween manager.
        adPanel.animateWobble(0.2f, game.tweenManager);
        game.showLimitedOffers();
    }

    /**
     * Switches fonts and sprites to one of four themes, then rebuilds the board, chip display,
     * recent numbers and wheel from scratch. Fonts and wheel art get defaults first, and the theme
     * branches override them; free keeps the bebas fonts. For a null or unknown theme the sprite
     * fields keep whatever the constructor or an earlier call set, while the wheel, ball and base
     * use the default table art.
     */
    public void loadTheme(String theme) {
        // A null theme skips the analytics event; goldf, for example, is sent as PLAYED_GOLDF.
        if (theme != null) {
            game.trackEvent("PLAYED_" + theme.toUpperCase(), true);
        }
        Sprite wheelBase = game.skin.getSprite("table 29/wheel3");
        Sprite wheel = game.skin.getSprite("table 29/wheel");
        Sprite ball = game.skin.getSprite("ball");
        game.font8 = game.setLinearFilter(game.assets.get("bebas35.fnt", BitmapFont.class));
        game.font1 = game.setLinearFilter(game.assets.get("bebas40.fnt", BitmapFont.class));
        game.font6 = game.setLinearFilter(game.assets.get("bebas45.fnt", BitmapFont.class));
        game.font2 = game.setLinearFilter(game.assets.get("bebas110.fnt", BitmapFont.class));
        if ("goldf".equals(theme)) {
            game.font8 = game.setLinearFilter(game.assets.get("aparaj35.fnt", BitmapFont.class));
            game.font1 = game.setLinearFilter(game.assets.get("aparaj40.fnt", BitmapFont.class));
            game.font6 = game.setLinearFilter(game.assets.get("aparaj45.fnt", BitmapFont.class));
            game.font2 = game.setLinearFilter(game.assets.get("aparaj110.fnt", BitmapFont.class));
            tableBackground =   game.skin.getSprite("gold finger/dk-bg");
            backButton =   game.skin.getSprite("gold finger/ryl-back");
            videoButton =   game.skin.getSprite("gold finger/ryl-video");
            statsButton =   game.skin.getSprite("gold finger/ryl-stats");
            ruleButton =   game.skin.getSprite("gold finger/ryl-help");
            ArrayList<TextureRegion> spinFrames = new ArrayList<>();
            // The gold theme has 28 spin frames, omni 31, and free and planet9 45; every name
            // counts from image (1).
            for (int i = 0; i < 28; i++) spinFrames.add(game.skin.getRegion("gold finger/spin/image ("+(i+1)+")"));
            spinButton =new AnimatedButton(game.skin.getRegion("gold finger/ryl-spin"),spinFrames);
            undoButton =new AnimatedButton(game.skin.getRegion("gold finger/ryl-undo"));
            rebetButton =new AnimatedButton(game.skin.getRegion("gold finger/ryl-rebet"));
            game.skin.getSprite("gold finger/gf-wood");
            betBox =   game.skin.getSprite("gold finger/ryl-bet-box");
            moneyBar =   game.skin.getSprite("gold finger/money-bar");
            boardSprite =   game.skin.getSprite("gold finger/gf-board");
            wheel =   game.skin.getSprite("gold finger/gf-wheel");
            wheelBase =   game.skin.getSprite("gold finger/gf-wood");
            doubleRewardSprite =   game.skin.getSprite("gold finger/double-reward");
        }else  if ("omni".equals(theme)) {
            game.font8 = game.setLinearFilter(game.assets.get("agency35.fnt", BitmapFont.class));
            game.font1 = game.setLinearFilter(game.assets.get("agency40.fnt", BitmapFont.class));
            game.font6 = game.setLinearFilter(game.assets.get("agency45.fnt", BitmapFont.class));
            game.font2 = game.setLinearFilter(game.assets.get("agency110.fnt", BitmapFont.class));
            tableBackground =   game.skin.getSprite("omni palace/ryl-bg");
            backButton =   game.skin.getSprite("omni palace/dk-back");
            videoButton =   game.skin.getSprite("omni palace/dk-video");
            statsButton =   game.skin.getSprite("omni palace/dk-stats");
            ruleButton =   game.skin.getSprite("omni palace/help");
            ArrayList<TextureRegion> spinFrames = new ArrayList<>();
            for (int i = 0; i < 31; i++) spinFrames.add(game.skin.getRegion("omni palace/spin/image ("+(i+1)+")"));
            spinButton =new AnimatedButton(game.skin.getRegion("omni palace/spin"),spinFrames);
            undoButton =new AnimatedButton(game.skin.getRegion("omni palace/dk-undo"));
            rebetButton =new AnimatedButton(game.skin.getRegion("omni palace/rebet"));
            game.skin.getSprite("omni palace/dk-wood");
            betBox =   game.skin.getSprite("omni palace/dk-bet-box");
            moneyBar =    game.skin.getSprite("omni palace/ryl-money bar");
            boardSprite =   game.skin.getSprite("omni palace/om-board");
            wheel =   game.skin.getSprite("omni palace/om-wheel");
            wheelBase =   game.skin.getSprite("omni palace/dk-wood");
            doubleRewardSprite =   game.skin.getSprite("omni palace/double-reward");
        }else    if ("free".equals(theme)) {
            tableBackground =   game.skin.getSprite("table 29/table");
            backButton =   game.skin.getSprite("table 29/BACK");
            videoButton =   game.skin.getSprite("table 29/video6");
            statsButton =   game.skin.getSprite("table 29/stats");
            ruleButton =   game.skin.getSprite("table 29/rule-button");
            ArrayList<TextureRegion> spinFrames = new ArrayList<>();
            for (int i = 0; i < 45; i++) spinFrames.add(game.skin.getRegion("table 29/spin/image ("+(i+1)+")"));
            spinButton =new AnimatedButton(game.skin.getRegion("table 29/spinOn"),spinFrames);
            spinButton.setFrameDuration(0.02f);
            spinButton.setLoopDelay(5);
            undoButton =new AnimatedButton(game.skin.getRegion("table 29/undoOff"));
            rebetButton =new AnimatedButton(game.skin.getRegion("table 29/rebetOn"));
            wheelBase = game.skin.getSprite("table 29/wheel3");
            betBox =   game.skin.getSprite("table 29/bet-box2");
            moneyBar =   game.skin.getSprite("table 29/money-bar");
            boardSprite =   game.skin.getSprite("table 29/board2");
            wheel =   game.skin.getSprite("table 29/wheel");
            wheelBase =   game.skin.getSprite("table 29/wheel3");
            doubleRewardSprite =   game.skin.getSprite("table 29/double-reward");
        }
        else if ("planet9".equals(theme)) {
            game.font8 = game.setLinearFilter(game.assets.get("aparaj35.fnt", BitmapFont.class));
            game.font1 = game.setLinearFilter(game.assets.get("aparaj40.fnt", BitmapFont.class));
            game.font6 = game.setLinearFilter(game.assets.get("aparaj45.fnt", BitmapFont.class));
            game.font2 = game.setLinearFilter(game.assets.get("aparaj110.fnt", BitmapFont.class));
            tableBackground =   game.skin.getSprite("planet 9/ol-bg");
            backButton =   game.skin.getSprite("planet 9/ol-back");
            videoButton =   game.skin.getSprite("planet 9/ol-video");
            statsButton =   game.skin.getSprite("planet 9/ol-stats");
            ruleButton =   game.skin.getSprite("planet 9/ol-help");
            ArrayList<TextureRegion> spinFrames = new ArrayList<>();
            for (int i = 0; i < 45; i++) spinFrames.add(game.skin.getRegion("planet 9/spin/image ("+(i+1)+")"));
            spinButton =new AnimatedButton(game.skin.getRegion("planet 9/ol-spin"),spinFrames);
            undoButton =new AnimatedButton(game.skin.getRegion("planet 9/ol-undo"));
            rebetButton =new AnimatedButton(game.skin.getRegion("planet 9/ol-rebet"));
            wheelBase =   game.skin.getSprite("planet 9/pl-wood");
            betBox =   game.skin.getSprite("planet 9/ol-bet-box");
            moneyBar =    game.skin.getSprite("planet 9/ol-money bar");
            boardSprite =   game.skin.getSprite("planet 9/plnt-board");
            wheel =   game.skin.getSprite("planet 9/pl-wheel");
            wheelBase =   game.skin.getSprite("planet 9/pl-wood");
            doubleRewardSprite =   game.skin.getSprite("planet 9/double-reward");
        }
        // Applied after the branches, so every theme's new spin button gets the same frame time
        // and loop delay.
        spinButton.setFrameDuration(0.02f);
        spinButton.setLoopDelay(5);
        // Zeroes the round totals before the new BetTable is built, so a theme switch starts with
        // no stake, winnings or losses.
        BetTable.totalStake = 0;
        BetTable.winnings = 0;
        BetTable.losses = 0;
        this.betBoard = new BetTable(dozenSprite, evenSprite);
        recentNumbers = new RecentNumbersBar();
        chipSelector = new ChipDisplay(game);
        tableWheel = new TableWheel(wheel, ball, wheelBase);
        // Registers this screen so the wheel reports each settled number to onResult.
        tableWheel.setListener(this);
    }

    /**
     * Draws the result only while showWinningNumber is set. All three discs are stacked, and
     * updateNumberColorHighlight gives only one of them alpha 1, so just that colour shows. The
     * number is drawn across the disc width, centred, with its baseline half a cap height above
     * the disc centre so the digits sit in the middle.
     */
    private void drawWinningNumber(Batch batch) {
        if (showWinningNumber) {
            // Centres the disc on the wheel. Example: a wheel at x 500 with width 300 and a disc
            // 270 wide gives x 500 + 150 - 135 = 515.
            redChipSprite.setPosition(tableWheel.getX() + (tableWheel.getWidth() / 2) - (redChipSprite.getWidth() / 2), tableWheel.getY() + (tableWheel.getHeight() / 2) - (redChipSprite.getHeight() / 2));
            greenChipSprite.setPosition(redChipSprite.getX(), redChipSprite.getY());
            blackChipSprite.setPosition(redChipSprite.getX(), redChipSprite.getY());
            redChipSprite.draw(batch);
            greenChipSprite.draw(batch);
            blackChipSprite.draw(batch);

        }
        if (showWinningNumber) {
            if (TableWheel.winningNumber <= 9) {
                if (TableWheel.winningNumber == -1) {
                    // -1 is the double-zero result and is printed as 00; every other value prints
                    // as its digits, so 17 prints 17.
                    game.font2.draw(batch, "00", redChipSprite.getX(), redChipSprite.getY() + redChipSprite.getHeight() / 2 + game.font2.getCapHeight() / 2, redChipSprite.getWidth(), Align.center, false);

                } else {
                    game.font2.draw(batch, "" + TableWheel.winningNumber, redChipSprite.getX(), redChipSprite.getY() + redChipSprite.getHeight() / 2 + game.font2.getCapHeight() / 2, redChipSprite.getWidth(), Align.center, false);

                }
            } else {
                game.font2.draw(batch, "" + TableWheel.winningNumber, redChipSprite.getX(), redChipSprite.getY() + redChipSprite.getHeight() / 2 + game.font2.getCapHeight() / 2, redChipSprite.getWidth(), Align.center, false);
            }
        }
    }

    /**
     * Plays the spoken call for a result. Each of 1 to 36 has its own clip, 0 plays zero and -1
     * plays double zero; any other value plays nothing.
     */
    public void playNumberAnnouncement(int r){

        if (r == 1) {
            SoundManager.playNumber1();
        } else if (r == 2) {
            SoundManager.playNumber2();
        } else if (r == 3) {
            SoundManager.playNumber3();
        } else if (r == 4) {
            SoundManager.playNumber4();
        } else if (r == 5) {
            SoundManager.playNumber5();
        } else if (r == 6) {
            SoundManager.playNumber6();
        } else if (r == 7) {
            SoundManager.playNumber7();
        } else if (r == 8) {
            SoundManager.playNumber8();
        } else if (r == 9) {
            SoundManager.playNumber9();
        } else if (r == 10) {
            SoundManager.playNumber10();
        } else if (r == 11) {
            SoundManager.playNumber11();
        } else if (r == 12) {
            SoundManager.playNumber12();
        } else if (r == 13) {
            SoundManager.playNumber13();
        } else if (r == 14) {
            SoundManager.playNumber14();
        } else if (r == 15) {
            SoundManager.playNumber15();
        } else if (r == 16) {
            SoundManager.playNumber16();
        } else if (r == 17) {
            SoundManager.playNumber17();
        } else if (r == 18) {
            SoundManager.playNumber18();
        } else if (r == 19) {
            SoundManager.playNumber19();
        } else if (r == 20) {
            SoundManager.playNumber20();
        } else if (r == 21) {
            SoundManager.playNumber21();
        } else if (r == 22) {
            SoundManager.playNumber22();
        } else if (r == 23) {
            SoundManager.playNumber23();
        } else if (r == 24) {
            SoundManager.playNumber24();
        } else if (r == 25) {
            SoundManager.playNumber25();
        } else if (r == 26) {
            SoundManager.playNumber26();
        } else if (r == 27) {
            SoundManager.playNumber27();
        } else if (r == 28) {
            SoundManager.playNumber28();
        } else if (r == 29) {
            SoundManager.playNumber29();
        } else if (r == 30) {
            SoundManager.playNumber30();
        } else if (r == 31) {
            SoundManager.playNumber31();
        } else if (r == 32) {
            SoundManager.playNumber32();
        } else if (r == 33) {
            SoundManager.playNumber33();
        } else if (r == 34) {
            SoundManager.playNumber34();
        } else if (r == 35) {
            SoundManager.playNumber35();
        } else if (r == 36) {
            SoundManager.playNumber36();
        } else if (r == 0) {
            SoundManager.playZero();
        }else if (r == -1) {
            SoundManager.playDoubleZero();
        }
    }

    @Override
    public void onResult(int number) {
        game.switchScreen(null);
        recentNumbers.pushNumber(number);
        if (!BetTable.spinning) {
            // Only ever turns the flag on; starting a spin in touchUp turns it off again.
            BetTable.spinning = true;
        }
        // Numbers 1 to 36 move winnerSprite onto their own cell; 0 and -1 move the green zero
        // marker instead.
        if (TableWheel.winningNumber != 0 && TableWheel.winningNumber != -1) {
            winnerSprite.setPosition(BetTable.numbers.get(TableWheel.winningNumber).getX(), BetTable.numbers.get(TableWheel.winningNumber).getY());
        } else {
            if (number == -1) {
                // -1 cannot be used as an index, so the double-zero cell is looked up at entry 37.
                zeroGreenSprite.setPosition(BetTable.numbers.get(37).getX(), BetTable.numbers.get(37).getY());
            } else {
                zeroGreenSprite.setPosition(BetTable.numbers.get(TableWheel.winningNumber).getX(), BetTable.numbers.get(TableWheel.winningNumber).getY());
            }
        }
    }

    /**
     * Sets the alpha of the three stacked discs so that exactly one shows: green for 0 and -1, red
     * for the listed numbers and black for everything else. For example, 19 is in the red list and
     * shows red, while 20 is not and shows black; values outside the wheel also fall through to
     * black.
     */
    public void updateNumberColorHighlight( int r){
        if (r == 0 || r == -1) {
            blackChipSprite.setAlpha(0);
            greenChipSprite.setAlpha(1);
            redChipSprite.setAlpha(0);
        } else if (r == 1 || r == 3 || r == 5 || r == 7 || r == 9 || r == 12 || r == 14 || r == 16 || r == 18 || r == 21 || r == 23 || r == 25 || r == 27 || r == 19 || r == 30 || r == 32 || r == 34 || r == 36) {
            blackChipSprite.setAlpha(0);
            greenChipSprite.setAlpha(0);
            redChipSprite.setAlpha(1);
        } else if (r == 1 || r == 3 || r == 5 || r == 7 || r == 9 || r == 12 || r == 14 || r == 16 || r == 18 || r == 21 || r == 23 || r == 25 || r == 27 || r == 19 || r == 30 || r == 32 || r == 34 || r == 36) {
            blackChipSprite.setAlpha(0);
            greenChipSprite.setAlpha(0);
            redChipSprite.setAlpha(1);
        } else {
            blackChipSprite.setAlpha(1);
            redChipSprite.setAlpha(0);
            greenChipSprite.setAlpha(0);
        }
    }
    // Replays the chip glow every 9 whole seconds of elapsed time.
    public void updateTimer(float elapsed) {
        frameTick = (int) elapsed;
            // Every frame inside a ninth second, such as elapsed 9.0 to 9.99, sees frameTick 9, so
            // the reset is requested many times. chipRefreshPending lets only one sweep start, and
            // that 1.2 second sweep ends after elapsed passes 10. During elapsed 0 to 0.99 the
            // zero check prevents a trigger.
            if (frameTick % 9 == 0 && frameTick != 0) {
                frameTick = 0;
                resetChipGlowAnimation();
            }
    }
    @Override
    public void render(float delta) {
        // Adds the frame time to the static elapsedTime and passes the new total to the glow
        // timer.
        updateTimer(elapsedTime += Gdx.graphics.getDeltaTime());
        // Touch enabling follows each button's alpha from the previous frame, because undo's alpha
        // is only updated further down.
        rebetButton.setTouchEnabled(rebetButton.getAlpha() == 1);
        undoButton.setTouchEnabled(undoButton.getAlpha() ==1);
        game.batch.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        tableBackground.draw( game.batch);
        // Widens the bet box each frame for larger balances. A wallet of 5000000 gives 419, and
        // 10000000 or more keeps the last width set.
        if(game.getWallet() < 10000){
            betBox.setSize(369,betBox.getHeight());
        }else  if(game.getWallet() < 100000){
            betBox.setSize(379,betBox.getHeight());
        }else   if(game.getWallet() < 1000000){
            betBox.setSize(399,betBox.getHeight());
        }else if(game.getWallet() < 10000000){
            betBox.setSize(419,betBox.getHeight());
        }
        // Dims the video button to half alpha when no rewarded ad can play; touchUp checks
        // canPlayAd again before opening anything.
        if(game.canPlayAd(true)){
            videoButton.setAlpha(1);
        }else{
            videoButton.setAlpha(0.5f);
        }
        backButton.draw( game.batch);
        spinButton.draw(game.batch);
        rebetButton.draw(game.batch);
        undoButton.draw(game.batch);
        betBox.draw( game.batch);
        game.font1.setColor(1, 1, 1, 1);
        // The label is placed 2 units above the box's vertical centre, with half the cap height
        // added so the text sits centred.
        game.font1.draw(game.batch, "TOTAL BET- $ " + BetTable.totalStake, 705, betBox.getY()+2+betBox.getHeight()/2 + game.font1.getCapHeight() / 2);
        rebetButton.draw(game.batch);
        // Undo is dimmed whenever no chips are placed, which also turns off its touch on the next
        // frame.
        if (betBoard.placedChips.size() == 0) {
            undoButton.setAlpha(0.5f);
        } else {
            undoButton.setAlpha(1);
        }
        undoButton.draw( game.batch);
        boardSprite.draw(game.batch);
        betBoard.drawHighlights(game.batch, zeroWhiteSprite);
        betBoard.render(winnerSprite, game.batch, zeroGreenSprite);
        moneyBar.draw(game.batch);
        betBoard.update();
        betBoard.tintBets(game.shapeRenderer);
        glowSprite.draw(game.batch);
        chipSelector.drawAll(game.batch);
        // While the wheel spins, the chips are drawn under the tint overlay and the wheel;
        // otherwise they are drawn after the wheel, on top of everything except the toast and
        // stage.
        if (tableWheel.isRunning()) {
            betBoard.drawChips(game.batch);
        }
        dollarIcon.draw(game.batch);
        shopButton.draw(game.batch);
        videoButton.draw(game.batch);
        ruleButton.draw(game.batch);
        statsButton.draw(game.batch);
        // The ad panel and the double-reward sprite share one spot, and only one of them is drawn.
        if (doubleRewardActive) {
            doubleRewardSprite.draw(game.batch);
        } else {
            adPanel.draw(game.batch);
        }
        recentNumbers.draw(game.batch);
        game.font8.setColor(1, 1, 1, 1);
        // The balance is centred in a box 145 wide starting at x 95, and vertically centred on the
        // money bar.
        game.font8.draw(game.batch, game.formatMoney(BetTable.balance), 95, moneyBar.getY()+moneyBar.getHeight()/2 + game.font8.getCapHeight() / 2, 145, Align.center, false);
        // A full-screen rectangle in the wheel's tint colour, drawn above the table and below the
        // wheel so the wheel's tint covers the board.
        game.drawRect(game.batch, 0, 0, 1280, 720, tableWheel.tint);
        tableWheel.draw(game.batch);
        drawWinningNumber(game.batch);
        if (!tableWheel.isRunning()) {
            betBoard.drawChips(game.batch);
        }
        // Flushes everything drawn so far before the toast overlay, then reopens the batch for the
        // caller.
        game.batch.end();
        game.batch.begin();
        TextToast.drawOverlay(game.batch);
        game.batch.end();
        game.batch.begin();
        uiStage.act();
        uiStage.draw();

    }

    /**
     * Runs one highlight sweep over the five chip sprites from left to right. chip50 goes to 100,
     * then each step pairs the previous chip returning to 50 with the next chip going to 100,
     * ending with chip2k returning to 50. At 0.2 seconds per tween, the six steps take 1.2
     * seconds.
     */
    private void startChipGlowAnimation() {
        Timeline.createSequence()
                .push(Tween.to(chip50, 7, 0.2f).target(100)).beginParallel().push(Tween.to(chip50, 7, 0.2f).target(50))
                .push(Tween.to(chip100, 7, 0.2f).target(100)).end().beginParallel().push(Tween.to(chip100, 7, 0.2f).target(50))
                .push(Tween.to(chip500, 7, 0.2f).target(100)).end().beginParallel().push(Tween.to(chip500, 7, 0.2f).target(50))
                .push(Tween.to(chip1k, 7, 0.2f).target(100)).end().beginParallel().push(Tween.to(chip1k, 7, 0.2f).target(50))
                .push(Tween.to(chip2k, 7, 0.2f).target(100)).end().push(Tween.to(chip2k, 7, 0.2f).target(50))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> action2) {
                        // On completion, the glow goes 8.5 left of and 1.5 above the chosen chip,
                        // and chipValue follows it; for example, 1k gives 1000. A denomination
                        // matching none of the five changes neither.
                        if (game.getDenomination().equals("1k")) {
                            glowSprite.setPosition(chip1k.getX() - 8.5f, chip1k.getY() + 1.5f);
                            BetTable.chipValue = 1000;
                        } else if (game.getDenomination().equals("2k")) {
                            glowSprite.setPosition(chip2k.getX() - 8.5f, chip2k.getY() + 1.5f);
                            BetTable.chipValue = 2000;
                        } else if (game.getDenomination().equals("50")) {
                            glowSprite.setPosition(chip50.getX() - 8.5f, chip50.getY() + 1.5f);
                            BetTable.chipValue = 50;
                        } else if (game.getDenomination().equals("500")) {
                            glowSprite.setPosition(chip500.getX() - 8.5f, chip500.getY() + 1.5f);
                            BetTable.chipValue = 500;
                        } else if (game.getDenomination().equals("100")) {
                            glowSprite.setPosition(chip100.getX() - 8.5f, chip100.getY() + 1.5f);
                            BetTable.chipValue = 100;
                        }

                    }
                })
                .start(game.tweenManager);
    }

    /**
     * Runs the same sweep as startChipGlowAnimation, but only when chipRefreshPending is set. The
     * flag is cleared before the start and set again by the callback, so further calls while a
     * sweep runs do nothing unless a touch release sets the flag first. This callback places the
     * glow 7 below the chip rather than 1.5 above.
     */
    private void resetChipGlowAnimation() {
        if (chipRefreshPending) {
            chipRefreshPending = false;
            Timeline.createSequence()
                    .push(Tween.to(chip50, 7, 0.2f).target(100))
                    .beginParallel()
                    .push(Tween.to(chip50, 7, 0.2f).target(50))
                    .push(Tween.to(chip100, 7, 0.2f).target(100))
                    .end()
                    .beginParallel()
                    .push(Tween.to(chip100, 7, 0.2f).target(50))
                    .push(Tween.to(chip500, 7, 0.2f).target(100))
                    .end()
                    .beginParallel()
                    .push(Tween.to(chip500, 7, 0.2f).target(50))
                    .push(Tween.to(chip1k, 7, 0.2f).target(100))
                    .end()
                    .beginParallel()
                    .push(Tween.to(chip1k, 7, 0.2f).target(50))
                    .push(Tween.to(chip2k, 7, 0.2f).target(100))
                    .end()
                    .push(Tween.to(chip2k, 7, 0.2f).target(50))
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> action) {
                            if (game.getDenomination().equals("1k")) {
                                glowSprite.setPosition(chip1k.getX()-8.5f, chip1k.getY() - 7);
                                BetTable.chipValue = 1000;
                            } else if (game.getDenomination().equals("2k")) {
                                glowSprite.setPosition(chip2k.getX()-8.5f, chip2k.getY() - 7);
                                BetTable.chipValue = 2000;
                            } else if (game.getDenomination().equals("50")) {
                                glowSprite.setPosition(chip50.getX()-8.5f, chip50.getY() - 7);
                                BetTable.chipValue = 50;
                            } else if (game.getDenomination().equals("500")) {
                                glowSprite.setPosition(chip500.getX()-8.5f, chip500.getY() - 7);
                                BetTable.chipValue = 500;
                            } else if (game.getDenomination().equals("100")) {
                                glowSprite.setPosition(chip100.getX()-8.5f, chip100.getY() - 7);
                                BetTable.chipValue = 100;
                            }
                            chipRefreshPending = true;
                        }
                    }).start(game.tweenManager);
        }
    }

    @Override
    public void resize(int width, int height) {
        uiStage.getViewport().update(width, height);
    }

    @Override
    public void hide() {
        game.font8 = game.setLinearFilter(game.assets.get("arial35.fnt", BitmapFont.class));
        game.font1 = game.setLinearFilter(game.assets.get("arial40.fnt", BitmapFont.class));
        game.font6 = game.setLinearFilter(game.assets.get("arial45.fnt", BitmapFont.class));
        game.font2 = game.setLinearFilter(game.assets.get("arial110.fnt", BitmapFont.class));
        SoundManager.playBgMusic();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        uiStage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
            game.showInterstitial();
            new ExitDialog(game,"game").show(uiStage);
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector3 tp = new Vector3();
        tp.set(screenX, screenY, 0);
        game.camera.unproject(tp);
        if(spinButton.getBounds().contains(tp.x,tp.y)){
            spinTouched = true;
        }
        if (!rebetLocked) {
            if(rebetButton.getBounds().contains(tp.x,tp.y)){
                rebetTouched = true;
            }
        }
        if(undoButton.getBounds().contains(tp.x,tp.y)){
            if (betBoard.placedChips.size() != 0) {
                undoTouched = true;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector3 tp = new Vector3();
        tp.set(screenX, screenY, 0);
        game.camera.unproject(tp);
        // The ad panel takes taps only while it is drawn, meaning the double reward is off, and
        // only when a native ad icon exists.
        if (!doubleRewardActive) {
            if(game.getNativeAdIcon() != null) {
                if (adPanel.getBoundingRectangle().contains(tp.x, tp.y)) {
                    SoundManager.playClick();
                    game.onNativeAdIconClicked();
                }
            }
        }
        // Resetting elapsedTime makes the chip sweep replay 9 seconds after the last release;
        // setting chipRefreshPending lets that replay start even if a sweep is still running.
        elapsedTime = 0;
        chipRefreshPending = true;
        spinTouched = false;
        undoTouched = false;
        System.out.println("x :" + tp.x + "  y :" + tp.y);
        // Touches in the strips beside the board are ignored.
        if ((tp.y < 475 && tp.x < 462 && tp.x > 403 && tp.y > boardSprite.getY()) ||
                (tp.y < 469 && tp.x > 1175 && tp.x < 1258 && tp.y > boardSprite.getY())){
            // Returning here skips all later handling, including the double-reward check. One
            // strip spans x 403 to 462 below y 475, the other x 1175 to 1258 below y 469, and both
            // lie above the board's bottom edge.
            return false;
        }
        // Menus, chip picks and bets are ignored while the wheel is active.
        if (!TableWheel.active) {
            // A tap on either the money bar or the shop button opens the buy dialog, and the shop
            // button's alpha and scale are reset first.
            if (moneyBar.getBoundingRectangle().contains(tp.x, tp.y) || shopButton.getBounds().contains(tp.x,tp.y)) {
                SoundManager.playClick();
                game.trackEvent("CLICKED_ON_BUYBUTTON", true);
                shopButton.setAlpha(1);
                shopButton.setScale(1);
                new BuyChipsDialog(game,uiStage,"game").show(uiStage);
            }
            if(game.canPlayAd(true)){
                videoButton.setAlpha(1);
            }else{
                videoButton.setAlpha(0.5f);
            }
            // The popup opens from the blink callback, after the button's blink, and the button's
            // alpha and scale are restored there.
            if(game.canPlayAd(true) && videoButton.getBoundingRectangle().contains(tp.x,tp.y)){
                SoundManager.playClick();
                game.blinkSprite(videoButton, new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> action2) {
                        new VideoPopup(game,game.tableScreen.uiStage,"game").show(uiStage);
                        videoButton.setAlpha(1);
                        videoButton.setScale(1);
                    }
                });
            }if (ruleButton.getBoundingRectangle().contains(tp.x, tp.y)) {
                SoundManager.playClick();
                game.blinkSprite(ruleButton, new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> action2) {
                        game.trackEvent("CLICKED_ON_RULEB", true);
                        ruleButton.setAlpha(1);
                        ruleButton.setScale(1);
                        new RulesDialog(game).show(uiStage);
                    }
                });
            } else if (statsButton.getBoundingRectangle().contains(tp.x, tp.y)) {
                SoundManager.playClick();
                game.blinkSprite(statsButton, new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> action2) {
                        game.trackEvent("CLICKED_ON_STAT", true);
                        statsButton.setAlpha(1);
                        statsButton.setScale(1);
                        new StatisticsPopup(game).show(uiStage);
                    }
                });
            } else if (backButton.getBoundingRectangle().contains(tp.x, tp.y)) {
                SoundManager.playClick();
                game.blinkSprite(backButton, new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> action2) {
                            game.trackEvent("CLICKED_ON_BACK", true);
                            backButton.setAlpha(1);
                            backButton.setScale(1);
                            new ExitDialog(game,"game").show(uiStage);
                    }
                });
            }
            // A chip can be picked only if the balance covers it; 1k, for example, needs 1000. The
            // glow and the saved denomination change at once, while betBoard.selectChip runs only
            // after the blink finishes.
            if(chipSelector.isTouching50(tp.x,tp.y) && BetTable.balance >= 50) {
                    SoundManager.playClick();
                    glowSprite.setPosition(chip50.getX()-8.5f, chip50.getY()+1.5f);
                    game.setDenomination("50");
                    game.blinkSprite(chip50, new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> action2) {
                            game.trackEvent("CLICKED_ON_COINFIFTY", true);
                            chip50.setAlpha(1);
                            // After its blink, chip50 is also resized to chip100's current size.
                            chip50.setSize(chip100.getWidth(),chip100.getHeight());
                            betBoard.selectChip(50);
                            chip50.setScale(1);
                        }
                    });
                }
            if(chipSelector.isTouching100(tp.x,tp.y) && BetTable.balance >= 100) {
                SoundManager.playClick();
                glowSprite.setPosition(chip100.getX()-8.5f, chip100.getY()+1.5f);
                game.setDenomination("100");
                game.blinkSprite(chip100, new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> action2) {
                        chip100.setAlpha(1);
                        betBoard.selectChip(100);
                        chip100.setScale(1);
                    }
                });
                }
            if(chipSelector.isTouching500(tp.x,tp.y) && BetTable.balance >= 500) {
                    SoundManager.playClick();
                    glowSprite.setPosition(chip500.getX()-8.5f, chip500.getY()+1.5f);
                    game.setDenomination("500");
                    game.blinkSprite(chip500, new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> action2) {
                            chip500.setAlpha(1);
                            betBoard.selectChip(500);
                            chip500.setScale(1);
                        }
                    });
                }
            if(chipSelector.isTouching1k(tp.x,tp.y) && BetTable.balance >= 1000) {
                SoundManager.playClick();
                glowSprite.setPosition(chip1k.getX()-8.5f, chip1k.getY()+1.5f);
                game.setDenomination("1k");
                    game.blinkSprite(chip1k, new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> action2) {
                            chip1k.setAlpha(1);
                            betBoard.selectChip(1000);
                            chip1k.setScale(1);
                        }
                    });
                    }
            if(chipSelector.isTouching2k(tp.x,tp.y) && BetTable.balance >= 2000) {
                    SoundManager.playClick();
                    glowSprite.setPosition(chip2k.getX()-8.5f, chip2k.getY()+1.5f);
                    game.setDenomination("2k");
                    game.blinkSprite(chip2k, new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> action2) {
                            chip2k.setAlpha(1);
                            betBoard.selectChip(2000);
                            chip2k.setScale(1);
                        }
                    });
            }

            // Touching the board while the wheel is ready refreshes the chip display for the
            // current BetTable.chipValue.
            if (boardSprite.getBoundingRectangle().contains(tp.x,tp.y) && TableWheel.ready) {
                chipSelector.setup(BetTable.chipValue, game);
            }
            // Everything below needs an open betting phase, which a spin closes.
            if(bettingOpen) {
                if (betBoard.placedChips.size() != 0) {
                    if(undoButton.getBounds().contains(tp.x,tp.y)){
                        game.trackEvent("CLICKED_ON_UNDO", true);
                        doubleRewardActive = false;
                        betBoard.undoBet();
                    }
                }
                // rebetLocked is set before rebetPrevious runs, so each unlock allows one rebet.
                if (!rebetLocked) {
                    if(rebetButton.getBounds().contains(tp.x,tp.y)){
                        rebetTouched = false;
                        SoundManager.playClick();
                        rebetLocked = true;
                        game.trackEvent("CLICKED_ON_REBET", true);
                        doubleRewardActive = false;
                        betBoard.rebetPrevious();
                    }
                }

                // A spin needs the wheel idle and a stake on the table. With a stake, it closes
                // betting, resets the board's spin state and starts the wheel at (640, 360), the
                // middle of the 1280 by 720 world. With no stake, an empty wallet opens the
                // not-enough-chips dialog; otherwise the place-your-bet call and toast play unless
                // that call is already playing.
                if (!TableWheel.active && !spinInProgress && spinButton.getBounds().contains(tp.x,tp.y)) {
                    spinInProgress = true;
                    SoundManager.playClick();
                    game.trackEvent("CLICKED_ON_SPIN", true);
                    spinInProgress = false;
                    if (BetTable.totalStake > 0) {
                        TableWheel.ready = false;
                        doubleRewardActive = false;
                        BetTable.spinning = false;
                        spinTouched = false;
                        BetTable.spinStep = 0;
                        bettingOpen = false;
                        game.switchScreen(TableScreen.class);
                        tableWheel.start(640, 360, game.tweenManager);
                    } else {
                        if (game.getWallet() <= 0) {
                            new NotEnoughChipsDialog(game,uiStage).show(uiStage);
                        } else if (!SoundManager.isPlaceYourBetPlaying()) {
                            SoundManager.playPlaceYourBet();
                            game.showToast("Please place your bet");
                        }
                    }
                    // Returning true skips the bet areas and the lastBets clearing, so a spin
                    // press never also places a bet.
                    return true;
                }
                // Areas are tried in order and the first hit wins, so where areas overlap the
                // earlier one takes the bet; every bet locks rebet. Only the first dozen is passed
                // the touch y.
                if (BetTable.firstDozenArea.contains(tp.x, tp.y)) {
                    betBoard.betFirstDozen(tp.y);
                    game.trackEvent("BET_ON_1STDOZEN", true);
                    SoundManager.playChips();
                    rebetLocked = true;
                } else if (BetTable.secondDozenArea.contains(tp.x, tp.y)) {
                    SoundManager.playChips();
                    betBoard.betSecondDozen();
                    game.trackEvent("BET_ON_2NDDOZEN", true);
                    rebetLocked = true;
                }  else if (BetTable.thirdDozenArea.contains(tp.x, tp.y)) {
                    SoundManager.playChips();
                    betBoard.betThirdDozen();
                    game.trackEvent("BET_ON_3RDDOZEN", true);
                    rebetLocked = true;
                }else if (BetTable.lowArea.contains(tp.x, tp.y)) {
                    SoundManager.playChips();
                    betBoard.betLow();
                    game.trackEvent("BET_ON_1TO18", true);
                    rebetLocked = true;
                } else if (BetTable.evenArea.contains(tp.x, tp.y)) {
                    SoundManager.playChips();
                    betBoard.betEven();
                    game.trackEvent("BET_ON_EVEN", true);
                    rebetLocked = true;
                } else if (BetTable.oddArea.contains(tp.x, tp.y)) {
                    SoundManager.playChips();
                    betBoard.betOdd();
                    game.trackEvent("BET_ON_ODD", true);
                    rebetLocked = true;
                } else if (BetTable.redArea.contains(tp.x, tp.y)) {
                    SoundManager.playChips();
                    betBoard.betRed();
                    game.trackEvent("BET_ON_RED", true);
                    rebetLocked = true;
                } else if (BetTable.blackArea.contains(tp.x, tp.y)) {
                    SoundManager.playChips();
                    betBoard.betBlack();
                    game.trackEvent("BET_ON_BLACK", true);
                    rebetLocked = true;
                } else if (BetTable.highArea.contains(tp.x, tp.y)) {
                    SoundManager.playChips();
                    betBoard.betHigh();
                    game.trackEvent("BET_ON_19TO36", true);
                    rebetLocked = true;
                }else if (BetTable.firstColumnArea.contains(tp.x, tp.y)) {
                    SoundManager.playChips();
                    betBoard.betFirstColumn();
                    game.trackEvent("BET_ON_1STCOLMN", true);
                    rebetLocked = true;
                }
                else if(BetTable.secondColumnArea.contains(tp.x, tp.y)){
                    SoundManager.playChips();
                    betBoard.betSecondColumn();
                    game.trackEvent("BET_ON_2NDCOLMN", true);
                    rebetLocked = true;
                }else if(BetTable.thirdColumnArea.contains(tp.x, tp.y)){
                    SoundManager.playChips();
                    betBoard.betThirdColumn();
                    game.trackEvent("BET_ON_3RDCOLMN", true);
                    rebetLocked = true;
                } else if (boardSprite.getBoundingRectangle().contains(tp.x, tp.y)) {
                    if(betBoard.findBasketBet(tp.x, tp.y)){
                        SoundManager.playChips();
                    }else if(betBoard.betZeroSplit(tp.x, tp.y)){
                        SoundManager.playChips();
                    } else
                    betBoard.handleTouch(tp.x, tp.y);
                    rebetLocked = true;
                }
                // Clears the remembered previous bets whenever rebet is locked at this point. That
                // includes touches that placed no bet while it was already locked, and the rebet
                // branch above, whose rebetPrevious has already run.
                if (rebetLocked) {
                    betBoard.lastBets.clear();
                }

            }

        }if(doubleRewardActive){
            // This check sits outside the wheel-active gate, so the double-reward sprite answers
            // taps even mid-spin; the bonus dialog opens after the blink and clears the flag.
            if (doubleRewardSprite.getBoundingRectangle().contains(tp.x, tp.y)) {
                SoundManager.playClick();
                game.blinkSprite(doubleRewardSprite, new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> action2) {
                        new VideoBonusDialog(game).show(uiStage);
                        doubleRewardActive = false;
                        videoButton.setAlpha(1);
                        videoButton.setScale(1);
                    }
                });
            }
        }
        // Reports the release as unconsumed in every case except a spin press.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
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
     * Cancelled touches are not handled, so flags set in touchDown stay set until the next release
     * clears them.
     */
    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }
}
