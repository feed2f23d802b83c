/*
 * Drives the lobby of the shared running game from the test thread: it taps tiles, buttons and
 * dialog images, then reads the wallet, the current screen and the shown dialogs through onGL.
 * startGame boots the game once, keeps its lobby and replaces Gdx.net with a proxy, so opened
 * links land in links. Most tests begin with lobby(wallet) to set a known balance and return to
 * the lobby. click and clickTile wait for the tapped item's animation or busy flag and then
 * settle, so posted bridge answers and their callbacks have run before the asserts. Tests that
 * change shared state (the paid store, the bridge field) restore it in finally blocks, because
 * every test in the JVM uses the same game.
 */
package com.renreto.roulette.menu;

import static com.renreto.roulette.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.*;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.renreto.roulette.*;
import com.renreto.roulette.dialog.*;

import java.lang.reflect.*;
import java.util.*;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The lobby (LobbyScreen) and what it opens, driven by taps on the running game. */
public class LobbyTest {
    /**
     * A synchronized list, because the proxy adds to it on the render thread while tests read it
     * on their own thread.
     */
    static final List<String> links = new Vector<>();
    static LobbyScreen lobby;

    @BeforeClass
    public static void startGame() throws Exception {
        start();
        lobby = game.lobbyScreen;
        recordLinks();
    }

    /** Links the game opens go to a list, not to a browser. */
    static void recordLinks() {
        Net net = Gdx.net;
        // openURI calls are recorded and answered with the true that add returns; every other Net
        // method goes to the original.
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class},
                (proxy, method, args) -> method.getName().equals("openURI") ? links.add((String) args[0]) : method.invoke(net, args));
    }

    /** The current screen's stage. */
    static Stage stage() {
        // Assumes the screen's input processor is a multiplexer whose first processor is its
        // stage.
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first();
    }

    /** The dialog of that type up on the current screen, or null. */
    static <T extends BaseDialog> T shown(Class<T> type) throws Exception {
        return onGL(() -> {
            for (Actor actor : stage().getActors())
                if (type.isInstance(actor) && actor.isTouchable()) return type.cast(actor);
            return null;
        });
    }

    /** A tap that waits for the button's blink and its action. */
    static void click(Sprite sprite) throws Exception {
        tap(sprite);
        // Waits until the tween manager holds no tween of type 9 on the sprite.
        waitUntil(() -> !game.tweenManager.containsTarget(sprite, 9));
        settle();
    }

    static void click(String region) throws Exception {
        Image image = image(stage(), region);
        tap(image);
        // The image is found by its skin region name and waited on until its actions end.
        waitUntil(() -> !image.hasActions());
        settle();
    }

    /** Lets posted runnables (bridge answers, their callbacks) run. */
    static void settle() throws Exception {
        // Two round trips: the first runs what was already posted, the second runs what those
        // runnables posted in turn.
        for (int i = 0; i < 2; i++) onGL(() -> true);
    }

    static Object screen() throws Exception { return onGL(game::getScreen); }

    static long wallet() throws Exception { return onGL(game::getWallet); }

    static void lobby(long wallet) throws Exception {
        onGL(() -> {
            // Wallet and screen are set in one render-thread task, so no frame sees one change
            // without the other.
            game.setWallet(wallet);
            game.setScreen(lobby);
        });
        settle();
    }

    static TableTile tile(Group group, String id) {
        for (Actor actor : group.getChildren()) {
            // Depth-first search by tableId; returns null if no tile has that id.
            if (actor instanceof TableTile && ((TableTile) actor).tableId.equals(id)) return (TableTile) actor;
            if (actor instanceof Group && tile((Group) actor, id) != null) return tile((Group) actor, id);
        }
        return null;
    }

    /** Scrolls the carousel to the table's tile and taps it. */
    static void clickTile(String id) throws Exception {
        TableTile tile = onGL(() -> {
            TableTile t = tile(lobby.stage.getRoot(), id);
            // The tile's parent's parent is the carousel. scrollTo centres the tile horizontally,
            // and updateVisualScroll skips the scroll animation so the tap lands on the tile.
            ScrollPane carousel = (ScrollPane) t.getParent().getParent();
            carousel.scrollTo(t.getX(), t.getY(), t.getWidth(), t.getHeight(), true, false);
            carousel.updateVisualScroll();
            return t;
        });
        pause(100);
        tap(tile);
        // Waits until the tile's first listener is no longer busy.
        waitUntil(() -> !((TableClickListener) tile.getListeners().first()).busy);
        settle();
    }

    // a locked table unlocks for its price, one chip less is refused; other apps' tiles open them
    @Test
    public void tablesOpenUnlockForTheirPriceOrAreRefused() throws Exception {
        // Each table's unlock price is tried at one chip less, which is refused with
        // NotEnoughChipsDialog, then at the exact price, which opens the table and leaves 0. For
        // example, omni is refused at 4999 and opens at 5000 with a wallet of 0.
        lobby(2000);
        clickTile("free");
        assertSame(game.tableScreen, screen());
        String[] tables = {"omni", "planet9", "goldf"};
        long[] prices = {5000, 10000, 15000};
        for (int i = 0; i < tables.length; i++) {
            lobby(prices[i] - 1);
            clickTile(tables[i]);
            assertNotNull(shown(NotEnoughChipsDialog.class));
            click("alert_cross");
            lobby(prices[i]);
            clickTile(tables[i]);
            click("unlock");
            assertSame(game.tableScreen, screen());
            assertEquals(0, wallet());
            assertEquals(tables[i], onGL(game::getTable));
        }
        // Omni is unlocked by now: it opens with 100 chips and charges nothing.
        lobby(100);
        clickTile("omni");
        assertSame(game.tableScreen, screen());
        assertEquals(100, wallet());
        // At 49 chips even the free table is refused; watching the video adds 500, giving 549.
        lobby(49);
        clickTile("free");
        assertSame(lobby, screen());
        assertNotNull(shown(NotEnoughChipsDialog.class));
        click("watch1");
        assertEquals(549, wallet());
        assertNotNull(shown(VideoFreeChipsDialog.class));
        click("done");
        // The tiles of other apps open their store links through Net.openURI.
        clickTile("blkjk");
        clickTile("rmy");
        assertTrue(links.contains("http://play.google.com/store/apps/details?id=com.renreto.blackjack21"));
        assertTrue(links.contains("http://play.google.com/store/apps/details?id=com.renreto.rummy"));
    }

    @Test
    public void profileChangesNameAndAvatar() throws Exception {
        lobby(0);
        click(lobby.profileButton);
        // Picks avatar 3; getDp then reports 3 and the lobby shows the matching sprite.
        click("profilepic/small3");
        ProfileDialog dialog = shown(ProfileDialog.class);
        TextField field = onGL(() -> {
            for (Actor actor : dialog.getChildren())
                if (actor instanceof TextField) return (TextField) actor;
            return null;
        });
        // Tapping near the field's right end puts the cursor at the end, before the backspaces and
        // the typed letters.
        Vector2 end = onGL(() -> field.localToStageCoordinates(new Vector2(field.getWidth() - 2, field.getHeight() / 2)));
        tap(end.x, end.y);
        onGL(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            for (char c : "\b\b\bAnn".toCharArray()) input.keyTyped(c);
        });
        click("done");
        assertEquals("Ann", onGL(game::getPlayerName));
        assertEquals("Ann", lobby.playerName);
        assertEquals(3, (int) onGL(game::getDp));
        assertSame(game.skin.getSprite("profilepic/small3"), lobby.profilePic);
        waitUntil(() -> !dialog.hasParent()); // closed: the lobby draws the name and wallet with the field's font
        assertEquals(1, onGL(() -> game.font9.getColor().a), 0);
    }

    // day 1..7 pays 100..5000, then day 1 again; one collect a day
    @Test
    public void dailyBonusClimbsTheLadderOncePerDay() throws Exception {
        // Eight entries so the ladder wraps: the eighth collect is day 1 again and pays 100. The
        // running wallet goes 100, 350, 850, 1850, 3850, 7350, 12350, 12450.
        int[] ladder = {100, 250, 500, 1000, 2000, 3500, 5000, 100};
        onGL(() -> {
            // With datenTime reset to 1stInstall, checkDailyReset starts the ladder at day 1.
            game.preferences.putString("datenTime", "1stInstall");
            game.checkDailyReset();
        });
        lobby(0);
        long total = 0;
        click(lobby.dailyBonusButton);
        for (int i = 0; i < ladder.length; i++) {
            assertEquals(i % 7 + 1, (int) onGL(game::getDay));
            // The first dialog comes from the button; later ones are shown directly, because after
            // a collect the button only shows a toast.
            if (i > 0) onGL(() -> new DailyBonusDialog(game).show(lobby.stage));
            click("dailybonus/n-collect");
            // Advances the tween manager by 2.1 s by hand before the wallet is read.
            onGL(() -> game.tweenManager.update(2.1f));
            assertEquals(total += ladder[i], wallet());
            assertNull(shown(DailyBonusDialog.class));
            onGL(game::checkDailyReset);
            assertTrue(onGL(game::isDailyBonusRewarded));
            if (i == 0) {
                click(lobby.dailyBonusButton);
                assertNull(shown(DailyBonusDialog.class));
                assertTrue(printed.toString().contains("toast You have received today's bonus!"));
            }
            onGL(() -> {
                // A stored date that is not today makes checkDailyReset clear the rewarded flag,
                // and the next pass expects the following day.
                game.preferences.putString("datenTime", "yesterday");
                game.checkDailyReset();
            });
            assertFalse(onGL(game::isDailyBonusRewarded));
        }
    }

    // a pack is credited only when the store answers paid
    @Test
    public void buyChipsCreditsAPackOnlyWhenPaidAndChipsForAVideo() throws Exception {
        lobby(1000);
        click(lobby.plusButton);
        click("store/chips_buy");
        // Unpaid, the bridge prints 'not paid', the wallet stays at 1000 and the store dialog
        // stays up.
        assertTrue(printed.toString().contains("purchase chips_20l: not paid"));
        assertEquals(1000, wallet());
        assertNotNull(shown(BuyChipsDialog.class));
        DesktopBridge.setPaid(true);
        // The store is paid only for this click; the finally keeps later tests on an unpaid store,
        // since the game is shared.
        try {
            click("store/chips_buy");
        } finally {
            DesktopBridge.setPaid(false);
        }
        // The pack adds 2,000,000, taking 1000 to 2001000; the store's video button then adds 500.
        assertEquals(2001000, wallet());
        assertNull(shown(BuyChipsDialog.class));
        click(lobby.moneyBar);
        click("store/video-buy");
        assertEquals(2001500, wallet());
        assertNotNull(shown(VideoFreeChipsDialog.class));
    }

    @Test
    public void freeChipsVideoFromTheMenuAndTheTable() throws Exception {
        lobby(1000);
        click(lobby.videoButton);
        click("watch1");
        assertEquals(1500, wallet());
        assertNull(shown(VideoPopup.class));
        assertNotNull(shown(VideoFreeChipsDialog.class));
        onGL(() -> {
            String today = RouletteGame.dayOf(new Date());
            game.preferences.putString("limited_dialog_10l_shown", today).putString("limited_dialog_2l_shown", today);
            game.tableScreen.loadTheme("free");
            game.setScreen(game.tableScreen);
        });
        settle();
        // From the table, the video again adds 500, taking 1500 to 2000.
        click(game.tableScreen.videoButton);
        click("watch1");
        assertEquals(2000, wallet());
        assertNotNull(shown(VideoFreeChipsDialog.class));
    }

    // a video rewards only on onResult(false), the answer every caller treats as watched
    @Test
    public void aVideoNotWatchedRewardsNothing() throws Exception {
        // Swaps the game's private bridge for one whose videos always answer onResult(true),
        // posted to the render thread; the finally restores the original.
        Field bridge = RouletteGame.class.getDeclaredField("bridge");
        bridge.setAccessible(true);
        Object real = bridge.get(game);
        bridge.set(game, new DesktopBridge() {
            @Override
            public void requestAd(boolean type, GameCallback callback) {
                Gdx.app.postRunnable(() -> callback.onResult(true));
            }
        });
        try {
            lobby(1000);
            for (BaseDialog dialog : onGL(() -> new BaseDialog[]{new VideoPopup(game, lobby.stage, "menu"),
                    new BuyChipsDialog(game, lobby.stage, "menu"), new SpinVideoPromptDialog(game), new WatchVideoDialog(game)})) {
                onGL(() -> dialog.show(lobby.stage));
                click(dialog instanceof BuyChipsDialog ? "store/video-buy" : "watch1");
                assertSame(dialog, shown(dialog.getClass()));
                onGL(() -> dialog.hide(null));
            }
            assertEquals(1000, wallet());
            assertSame(lobby, screen());
        } finally {
            bridge.set(game, real);
        }
    }

    @Test
    public void shareGivesFiftyChipsThreeTimesThenOffersAVideo() throws Exception {
        lobby(1000);
        for (int i = 1; i <= 3; i++) {
            click(lobby.shareButton);
            // Each of the three shares adds 50, giving 1050, 1100 and 1150; the wallet is polled
            // because the credit arrives later.
            long expected = 1000 + 50 * i;
            waitUntil(() -> game.getWallet() == expected);
            assertNotNull(shown(FreeChipsDialog.class));
            click("done");
        }
        // A fourth share offers a video instead; watching it resets shareCount to 0 and adds no
        // chips.
        click(lobby.shareButton);
        assertNotNull(shown(WatchVideoDialog.class));
        click("watch1");
        assertNull(shown(WatchVideoDialog.class));
        assertEquals(0, lobby.shareCount);
        assertEquals(1150, wallet());
    }

    // the free spin comes back once the stored spin date is not today's
    @Test
    public void luckyWheelGivesOneFreeSpinADay() throws Exception {
        // Setting spinDate to 'freespin' makes the first wheel visit free.
        onGL(() -> game.preferences.putString("spinDate", "freespin"));
        lobby(1000);
        click(lobby.luckyWheel);
        WheelScreen wheel = game.wheelScreen;
        assertSame(wheel, screen());
        click(wheel.spinButton);
        waitUntil(() -> wheel.hasResult);
        // The wallet gains exactly the prize the wheel reports.
        assertEquals(1000 + wheel.prize, wallet());
        pressBack();
        assertSame(lobby, screen());
        assertFalse(onGL(game::isFreeSpin));
        click(lobby.luckyWheel);
        assertNotNull(shown(SpinVideoPromptDialog.class));
        click("watch1");
        assertSame(wheel, screen());
        // Picks a date a week away, earlier if that stays in this month and later otherwise, so
        // the weekday and month match but the day differs. For example, on the 20th it picks the
        // 13th, and on the 3rd it picks the 10th. isFreeSpin must still turn true.
        long now = System.currentTimeMillis(), week = 7 * 86400000L; // another day of the same weekday and month
        Date other = new Date(new Date(now - week).getMonth() == new Date(now).getMonth() ? now - week : now + week);
        onGL(() -> game.setSpinDate(other));
        lobby(0);
        assertTrue(onGL(game::isFreeSpin));
    }
}
