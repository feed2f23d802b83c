package com.renreto.roulette;

import static com.renreto.roulette.GameDriver.*;
import static org.junit.Assert.*;

import com.renreto.roulette.manager.SoundManager;

import org.junit.Test;

public class GameStartTest {

    // the splash loads data.bin, the fonts and the sounds, then shows the main menu; a first run credits 2000 chips
    @Test
    public void firstStartLoadsEverythingAndCreditsChips() throws Exception {
        RouletteGame game = start();
        assertTrue(onGL(() -> game.skin.has("table 29/table", com.badlogic.gdx.graphics.g2d.TextureRegion.class)));
        assertNotNull(game.font1);
        assertNotNull(game.font11);
        assertNotNull(SoundManager.music);
        // A first run on the emptied home credits 2000 chips and then clears the first-install
        // flag.
        assertEquals(2000, (long) onGL(game::getWallet));
        assertFalse(onGL(game::isFirstInstall));
        assertNotNull(game.tableScreen);
        assertNotNull(game.lobbyScreen);
        assertNotNull(game.wheelScreen);
    }
}
