/*
 * Drives a started game through the main-menu buttons in a single test. It clicks sprites and
 * reads game state back on the render thread through onGL, and it uses the links and printed text
 * the driver collects to see which outside actions ran. The test ends by quitting the app, so no
 * other test can follow it in this class.
 */
package com.renreto.roulette.menu;

import static com.renreto.roulette.GameDriver.*;
import static com.renreto.roulette.menu.LobbyTest.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.renreto.roulette.DesktopBridge;
import com.renreto.roulette.dialog.ExitDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The main menu (MainMenuScreen). Quitting ends the game, so this class has the one test. */
public class MainMenuTest {
    /**
     * The store page that both answers of the rate flow open.
     */
    static final String RATE = "http://play.google.com/store/apps/details?id=com.renreto.roulette";

    // toggles, rate (love it? yes -> rate us; no -> rate), share, privacy policy, achievements,
    // leaderboards, no-ads bought only when paid, play -> lobby -> back, back -> exit dialog -> quit
    @Test
    public void menuButtonsDoTheirJobsAndBackQuits() throws Exception {
        startGame();
        MainMenuScreen menu = game.menuScreen;
        click(menu.soundSprite);
        click(menu.musicSprite);
        assertFalse(onGL(game::isSoundOn));
        assertFalse(onGL(game::isMusicOn));
        // A second click on each toggle turns it back on, so sound and music are left as they
        // started.
        click(menu.soundSprite);
        click(menu.musicSprite);
        assertTrue(onGL(game::isSoundOn) && onGL(game::isMusicOn));

        click(menu.rateSprite);
        click("exit_yes");
        click("rate-us");
        assertTrue(onGL(game::isFeedbackGiven));
        // Feedback is cleared here so the "no" answer has to set it again on its own.
        onGL(() -> game.setFeedback(false));
        click(menu.rateSprite);
        click("exit_no");
        assertTrue(onGL(game::isFeedbackGiven));
        // Two openings of the store page, one for each answer.
        assertEquals(2, links.stream().filter(RATE::equals).count());

        click(menu.shareSprite);
        assertEquals(1, (int) onGL(game::getShares));
        click(game.skin.getSprite("privacy-policy"));
        assertTrue(links.contains("http://games-studio.example/privacypolicy.html"));
        click(menu.achievementSprite);
        click(menu.leaderboardSprite);
        assertTrue(printed.toString().contains("show achievements"));
        assertTrue(printed.toString().contains("show leaderboards"));

        click(menu.noAdsSprite);
        assertTrue(printed.toString().contains("purchase remove_ads: not paid"));
        assertFalse(onGL(() -> game.preferences.getBoolean("IS_ADS_REMOVED", false)));
        // The paid flag stays set until changed, so the finally resets it even if the click
        // throws, and later purchases stay unpaid.
        DesktopBridge.setPaid(true);
        try {
            click(menu.noAdsSprite);
        } finally {
            DesktopBridge.setPaid(false);
        }
        assertTrue(onGL(() -> game.preferences.getBoolean("IS_ADS_REMOVED", false)));

        click(menu.playSprite);
        assertSame(game.lobbyScreen, screen());
        pressBack();
        assertSame(menu, screen());

        // Registered on the render thread before quitting, the listener's dispose releases the
        // latch. The await gives false if the app has not disposed within ten seconds.
        CountDownLatch quit = new CountDownLatch(1);
        onGL(() -> Gdx.app.addLifecycleListener(new LifecycleListener() {
            public void pause() { }
            public void resume() { }
            public void dispose() { quit.countDown(); }
        }));
        pressBack();
        assertNotNull(shown(ExitDialog.class));
        tap(image(stage(), "exit_yes"));
        assertTrue(quit.await(10, TimeUnit.SECONDS));
    }
}
