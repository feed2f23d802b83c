/*
 * Holds the game's sound effects and music in static fields and offers static helpers that play or
 * pause them according to the game's sound and music settings. loadAssets fills every handle from
 * game.assets and must run before any other method, because `game` and all handles are null until
 * then. It also starts the background music. Each roulette pocket has a one-line wrapper that
 * routes its callout through playSound. The ball sound plays only while TableWheel.active or
 * PrizeWheel.spinning is set.
 */
package com.renreto.roulette.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.betting.TableWheel;
import com.renreto.roulette.betting.PrizeWheel;

public class SoundManager {
    /**
     * Public static handles, assigned in loadAssets and null before it runs.
     */
    public static Sound click;
    public static Sound ball;
    public static Sound chips;
    public static Sound animeChip;
    public static Sound tick;
    public static Sound welcome;
    public static Sound luckyWin;
    public static Sound betWin;
    public static Sound chipAddon;
    /**
     * Assigned in loadNumberSounds. isPlaceYourBetPlaying and playPlaceYourBet dereference it, so
     * they need loadAssets to have run.
     */
    private static Music placeYourBetMusic;
    /**
     * The running application listener, cast to RouletteGame in loadAssets. Every play and pause
     * helper reads its isSoundOn or isMusicOn, so calling one before loadAssets throws a
     * NullPointerException.
     */
    private static RouletteGame game;
    /**
     * One callout per pocket, 0 to 36 plus double zero, each loaded from "sounds/<n>.mp3"
     * ("00.mp3" for double zero).
     */
    public static Sound number1, number2, number3, number4, number5, number6, number7, number8, number9,
            number10, number11, number12, number13, number14, number15, number16, number17,
            number18, number19, number20, number21, number22, number23, number24, number25,
            number26, number27, number28, number29, number30, number31, number32, number33,
            number34, number35, number36, number0, numberDoubleZero;
    /**
     * Background track, set to looping: music1 if it was loaded, otherwise music2.
     */
    public static Music music;


    public static void playNumber6() {
        playSound(number6);
    }

    public static void playNumber16() {
        playSound(number16);
    }

    public static void playClick() {
        playSound(click);
    }

    /**
     * Pauses only a track that is currently playing. The music setting is not consulted, so this
     * works even after music has been switched off.
     */
    public static void pauseMusic(Music music) {
        if (music.isPlaying())
            music.pause();
    }

    /**
     * Acts only while the sound setting is on; libGDX Sound.pause() with no id pauses every
     * playing instance of that sound.
     */
    public static void pauseSound(Sound sound) {
        if (game.isSoundOn())
            sound.pause();
    }

    public static void pauseBgMusic() {
        pauseMusic(SoundManager.music);

    }

    public static void reset() {
    }

    public static void pauseBall() {
        pauseSound(SoundManager.ball);
    }

    public static void playNumber10() {
        playSound(number10);
    }

    public static void playNumber13() {
        playSound(number13);
    }

    public static void playNumber30() {
        playSound(number30);
    }

    public static void playNumber3() {
        playSound(number3);
    }

    public static void playNumber31() {
        playSound(number31);
    }

    public static void playNumber32() {
        playSound(number32);
    }

    public static void playNumber33() {
        playSound(number33);
    }

    public static void playNumber34() {
        playSound(number34);
    }

    public static void playNumber35() {
        playSound(number35);
    }

    public static void playNumber36() {
        playSound(number36);
    }

    public static void playNumber12() {
        playSound(number12);
    }

    public static void playNumber20() {
        playSound(number20);
    }

    public static void playNumber21() {
        playSound(number21);
    }

    public static void playNumber22() {
        playSound(number22);
    }

    public static void playNumber23() {
        playSound(number23);
    }

    public static void playNumber24() {
        playSound(number24);
    }

    public static void playNumber25() {
        playSound(number25);
    }

    public static void playNumber26() {
        playSound(number26);
    }


    /**
     * Requires both a wheel flag and the sound setting. It uses a fixed volume of 0.1 instead of
     * the default volume that playSound uses.
     */
    public static void playBall() {
        if (TableWheel.active || PrizeWheel.spinning) {
            if (game.isSoundOn()) {
                SoundManager.ball.play(.1f);
            }
        }
    }

    public static void playNumber27() {
        playSound(number27);
    }

    public static void playChips() {
        playSound(chips);
    }


    public static void playNumber28() {
        playSound(number28);
    }


    /**
     * Plays at a fixed volume of 0.1, gated by the sound setting.
     */
    public static void playBetWin() {
        if (game.isSoundOn()) {
            betWin.play(.1f);
        }
    }


    public static void playNumber29() {
        playSound(number29);
    }

    public static void playChipAddon() {
        playSound(chipAddon);
    }

    public static void playNumber2() {
        playSound(number2);
    }

    /**
     * Plays at a fixed volume of 0.1, gated by the sound setting.
     */
    public static void playTick() {
        if (game.isSoundOn()) {
            tick.play(.1f);
        }
    }

    public static void playWelcome() {
        playSound(welcome);
    }


    public static void playDoubleZero() {
        playSound(numberDoubleZero);
    }

    public static void playZero() {

        playSound(number0);

    }

    public static void playNumber8() {
        playSound(number8);
    }

    public static void playNumber18() {
        playSound(number18);
    }


    public static void playNumber11() {
        playSound(number11);
    }

    public static void playNumber15() {

        playSound(number15);

    }

    public static void playNumber5() {
        playSound(number5);
    }


    public static void playNumber4() {
        playSound(number4);
    }

    public static void playNumber14() {
        playSound(number14);
    }

    public static void playBgMusic() {
        playMusic(SoundManager.music);
    }

    /**
     * Captures the game first, because every later line reads game.assets. Each get expects the
     * named asset to be already loaded into that collection.
     */
    public static void loadAssets() {
        game = (RouletteGame) Gdx.app.getApplicationListener();
        SoundManager.tick = game.assets.get("sounds/tick.mp3", Sound.class);
        click = game.assets.get("sounds/click2.mp3", Sound.class);
        SoundManager.ball = game.assets.get("sounds/ball.mp3", Sound.class);
        SoundManager.chips = game.assets.get("sounds/chips.mp3", Sound.class);
        SoundManager.welcome = game.assets.get("sounds/welcome.mp3", Sound.class);
        SoundManager.animeChip = game.assets.get("sounds/animeChip.mp3", Sound.class);
        luckyWin = game.assets.get("sounds/lucky-win.mp3", Sound.class);
        betWin = game.assets.get("sounds/bet-win.mp3", Sound.class);
        chipAddon = game.assets.get("sounds/chipAddon.mp3", Sound.class);
        // Prefers music1 at volume 0.2. If music1 is not in the collection, it falls back to
        // music2 at the quieter volume of 0.1.
        if (game.assets.contains("sounds/music1.mp3", Music.class)) {
            music = game.assets.get("sounds/music1.mp3", Music.class);
            music.setVolume(.2f);
        } else {
            music = game.assets.get("sounds/music2.mp3", Music.class);
            music.setVolume(.1f);
        }

        loadNumberSounds();
        // Looping is set before playBgMusic so the first playback already loops. playBgMusic
        // starts the track only if the music setting is on.
        music.setLooping(true);
        playBgMusic();
    }

    /**
     * Resolves each callout by its number as the file name, then loads the place-your-bet clip as
     * Music rather than Sound.
     */
    private static void loadNumberSounds() {
        number1 = game.assets.get("sounds/1.mp3", Sound.class);
        number2 = game.assets.get("sounds/2.mp3", Sound.class);
        number3 = game.assets.get("sounds/3.mp3", Sound.class);
        number4 = game.assets.get("sounds/4.mp3", Sound.class);
        number5 = game.assets.get("sounds/5.mp3", Sound.class);
        number6 = game.assets.get("sounds/6.mp3", Sound.class);
        number7 = game.assets.get("sounds/7.mp3", Sound.class);
        number8 = game.assets.get("sounds/8.mp3", Sound.class);
        number9 = game.assets.get("sounds/9.mp3", Sound.class);
        number10 = game.assets.get("sounds/10.mp3", Sound.class);
        number11 = game.assets.get("sounds/11.mp3", Sound.class);
        number12 = game.assets.get("sounds/12.mp3", Sound.class);
        number13 = game.assets.get("sounds/13.mp3", Sound.class);
        number14 = game.assets.get("sounds/14.mp3", Sound.class);
        number15 = game.assets.get("sounds/15.mp3", Sound.class);
        number16 = game.assets.get("sounds/16.mp3", Sound.class);
        number17 = game.assets.get("sounds/17.mp3", Sound.class);
        number18 = game.assets.get("sounds/18.mp3", Sound.class);
        number19 = game.assets.get("sounds/19.mp3", Sound.class);
        number20 = game.assets.get("sounds/20.mp3", Sound.class);
        number21 = game.assets.get("sounds/21.mp3", Sound.class);
        number22 = game.assets.get("sounds/22.mp3", Sound.class);
        number23 = game.assets.get("sounds/23.mp3", Sound.class);
        number24 = game.assets.get("sounds/24.mp3", Sound.class);
        number25 = game.assets.get("sounds/25.mp3", Sound.class);
        number26 = game.assets.get("sounds/26.mp3", Sound.class);
        number27 = game.assets.get("sounds/27.mp3", Sound.class);
        number28 = game.assets.get("sounds/28.mp3", Sound.class);
        number29 = game.assets.get("sounds/29.mp3", Sound.class);
        number30 = game.assets.get("sounds/30.mp3", Sound.class);
        number31 = game.assets.get("sounds/31.mp3", Sound.class);
        number32 = game.assets.get("sounds/32.mp3", Sound.class);
        number33 = game.assets.get("sounds/33.mp3", Sound.class);
        number34 = game.assets.get("sounds/34.mp3", Sound.class);
        number35 = game.assets.get("sounds/35.mp3", Sound.class);
        number36 = game.assets.get("sounds/36.mp3", Sound.class);
        number0 = game.assets.get("sounds/0.mp3", Sound.class);
        numberDoubleZero = game.assets.get("sounds/00.mp3", Sound.class);
        placeYourBetMusic = game.assets.get("sounds/place_your_bet.mp3", Music.class);
    }

    /**
     * Reports whether the place-your-bet clip is currently playing, for example so callers can
     * wait for it to end.
     */
    public static boolean isPlaceYourBetPlaying(){
      return   placeYourBetMusic.isPlaying();
    }

    /**
     * Plays at volume 0.5, louder than the other fixed-volume effects, gated by the sound setting.
     */
    public static void playLuckyWin() {
        if (game.isSoundOn()) {
            luckyWin.play(.5f);
        }
    }

    public static void playNumber9() {
        playSound(number9);
    }

    public static void playNumber19() {
        playSound(number19);
    }

    public static void playNumber1() {
        playSound(number1);
    }

    /**
     * Skips the call while the clip is already playing, so repeated calls do not restart it. The
     * clip is gated by the sound setting, not the music setting.
     */
    public static void playPlaceYourBet() {
        if (!placeYourBetMusic.isPlaying() && game.isSoundOn()) {
            placeYourBetMusic.play();
        }
    }

    /**
     * Starts the track only when music is enabled and the track is not already playing. Calling
     * this again, for example after a resume, does not restart the track from the beginning.
     */
    public static void playMusic(Music music) {
        if (game.isMusicOn() && !music.isPlaying()) {

            music.play();
        }
    }

    /**
     * Plays at default volume only when sound is enabled. Each call starts a new instance, so
     * rapid calls overlap rather than cut each other off.
     */
    public static void playSound(Sound sound) {
        if (game.isSoundOn()) {
            sound.play();
        }
    }

    public static void playNumber7() {
        playSound(number7);
    }

    public static void playNumber17() {
       playSound(number17);
    }
}
