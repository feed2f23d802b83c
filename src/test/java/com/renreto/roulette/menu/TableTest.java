package com.renreto.roulette.menu;

import static com.renreto.roulette.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.renreto.roulette.DesktopBridge;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.betting.*;
import com.renreto.roulette.dialog.*;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.IntPredicate;

public class TableTest {
    // the numbers in the order TableWheel's roll (MathUtils.random(0, 37)) picks them
    static final List<Integer> WHEEL = Arrays.asList(30, 26, 9, 28, 0, 2, 14, 35, 23, 4, 16, 33, 21, 6, 18, 31, 19, 8, 12,
            29, 25, 10, 27, -1, 1, 13, 36, 24, 3, 15, 34, 22, 5, 17, 32, 20, 7, 11);
    /**
     * Padded with spaces so that only whole numbers match: " 2 " is not found even though "12"
     * holds a 2.
     */
    static final IntPredicate RED = n -> " 1 3 5 7 9 12 14 16 18 19 21 23 25 27 30 32 34 36 ".contains(" " + n + " ");
    static RouletteGame game;
    static TableScreen table;

    @BeforeClass
    public static void startGame() throws Exception {
        game = start();
        table = game.tableScreen;
        // The offers are marked as shown today, so entering a table does not open them over the
        // board.
        onGL(() -> offersShown(true));
    }

    static void offersShown(boolean shown) {
        // Any value other than today's date lets the offers open again; flush writes it out.
        String today = shown ? RouletteGame.dayOf(new Date()) : "";
        game.preferences.putString("limited_dialog_10l_shown", today).putString("limited_dialog_2l_shown", today).flush();
    }

    static void enter(String name) throws Exception { // as the lobby's table tiles do
        onGL(() -> {
            table.loadTheme(name);
            game.setTable(name);
            game.setScreen(table);
        });
        pause(1500); // the chip glow picks the last chosen chip
    }

    /** The dialog of that type on the stage, or null; on the render thread. */
    static <T> T find(Stage stage, Class<T> type) {
        // Looks at top-level actors only and returns the first match in stage order.
        for (Actor a : stage.getActors()) if (type.isInstance(a)) return type.cast(a);
        return null;
    }

    static <T> T dialog(Class<T> type) throws Exception {
        return onGL(() -> find(table.uiStage, type));
    }

    static void waitFor(Class<?> type, boolean up) throws Exception {
        waitUntil(() -> (find(table.uiStage, type) != null) == up);
    }

    static void tapImage(String region) throws Exception {
        tap(image(table.uiStage, region));
        // Gives the tapped image's actions, and whatever they open, time to run.
        pause(600);
    }

    /** Taps spin with the ball's roll fixed to the number. */
    static void spin(int number) throws Exception {
        Random random = MathUtils.random;
        // MathUtils.random(0, 37) draws nextInt(38), so returning the number's index in WHEEL
        // fixes the roll; -1 is 00. Every nextInt call made before the finally gets the same
        // value.
        MathUtils.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return WHEEL.indexOf(number);
            }
        };
        try {
            tap(table.spinButton);
        } finally {
            MathUtils.random = random;
        }
        // A roll with no net win shows no dialog, so betting opening again also ends the wait.
        waitUntil(() -> find(table.uiStage, WinDialog.class) != null || table.bettingOpen, 30000);
        assertEquals(number, TableWheel.winningNumber);
    }

    /** Waits until the round is settled, the win dialog gone, betting open again and the balance counted up. */
    static void settled(long balance) throws Exception {
        waitUntil(() -> table.bettingOpen && BetTable.totalStake == 0 && !BetTable.spinning
                && find(table.uiStage, WinDialog.class) == null);
        // The balance counts up over time, so it is polled up to 50 times at 100 ms each.
        for (int i = 0; i < 50 && onGL(() -> BetTable.balance) != balance; i++) pause(100);
        assertEquals(balance, (long) onGL(() -> BetTable.balance));
    }

    static void chip(int value, float x) throws Exception {
        // The chip bar sits at y 80. x 553 picks the 50 chip and x 653 picks the 100 chip.
        tap(x, 80);
        waitUntil(() -> BetTable.chipValue == value);
    }

    static String texts(Class<?> type) throws Exception {
        Group d = (Group) dialog(type);
        return onGL(() -> {
            String s = "";
            // Each label's text is followed by "|", for example "YOU WIN|$ 3600|".
            for (Actor a : d.getChildren()) if (a instanceof Label) s += ((Label) a).getText() + "|";
            return s;
        });
    }

    static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // a number's cell on the board: column (n-1)/3 from x 465.5, row (n-1)%3 from y 475, 59.5 x 69
    static void bet(int n) throws Exception {
        // For example, 14 is column 4, row 1, at (735, 579); 36 is column 11, row 2, at (1155,
        // 648).
        tap(495 + (n - 1) / 3 * 60, 510 + (n - 1) % 3 * 69);
    }

    /** The table takes a bet (on red) again. */
    static void takesBets() throws Exception {
        tap(760, 400);
        // Exactly one chip, so nothing is left on the board from before.
        assertEquals(1, table.betBoard.placedChips.size());
    }

    // a round at each table: choose a chip, bet, undo, spin, the ball's number, payout, win dialog,
    // balance and wallet, history; rebet after the round
    @Test
    public void roundAtEachTable() throws Exception {
        String[] tables = {"free", "goldf", "omni", "planet9"};
        // 5 and 36: the straight (35:1) and red (1:1) win; 14: red wins, the straight on 5 loses (net 0, no dialog);
        // 00: the straight on 00 wins, red loses
        int[] numbers = {5, 14, -1, 36}, straights = {5, 5, -1, 36}, nets = {3600, 0, 3400, 3600};
        for (int t = 0; t < 4; t++) {
            long wallet = game.getWallet();
            enter(tables[t]);
            chip(100, 653);
            if (straights[t] > 0) bet(straights[t]);
            else tap(430, 640); // 00
            tap(760, 400); // red
            tap(880, 400); // black
            tap(table.undoButton); // takes black back
            assertEquals(wallet, game.getWallet()); // the chips still on the table are not spent yet
            assertEquals(wallet - 200, BetTable.balance);
            assertEquals(200, BetTable.totalStake);
            assertEquals(2, table.betBoard.placedChips.size());
            spin(numbers[t]);
            if (nets[t] > 0) {
                assertEquals("YOU WIN|$ " + nets[t] + "|", texts(WinDialog.class));
                tap(640, 350); // closed before its time, it leaves betting shut until the win is counted in
                assertFalse(table.bettingOpen);
            } else assertNull(dialog(WinDialog.class));
            settled(wallet + nets[t]);
            assertEquals(wallet + nets[t], game.getWallet());
            // Each table rolls a different number, so on fresh preferences each count is 1.
            assertEquals(1, game.getSlotLong(numbers[t])); // statistics: a number bet on came up
            // The recent bar holds one entry after each table's single round.
            assertEquals(1, ((Array<?>) field(field(table, TableScreen.class, "recentNumbers"), RecentNumbersBar.class, "recent")).size);
        }
        // Color.BLACK is a shared constant, and the tint must leave its alpha alone.
        assertEquals(1, Color.BLACK.a, 0); // the wheel's tint fades a colour of its own
        long wallet = game.getWallet();
        // Rebet places the last round's two 100 chips again.
        tap(table.rebetButton);
        waitUntil(() -> BetTable.totalStake == 200);
        assertEquals(2, table.betBoard.placedChips.size());
        assertEquals(wallet - 200, BetTable.balance);
    }

    // rules: the payout of each kind of bet, won and lost, for every number the ball can show (00 is -1)
    @Test
    public void payoutOfEachBetKind() throws Exception {
        enter("free");
        chip(50, 553);
        long wallet = game.getWallet();
        // straight 14, split 14/17, street 13-15, corner 23/24/26/27, basket, zero split, 0, 00, dozens, columns,
        // low, even, red, black, odd, high
        float[][] at = {{735, 578}, {765, 578}, {735, 477}, {946, 613}, {466, 500}, {430, 578}, {430, 520}, {430, 640},
                {580, 450}, {820, 450}, {1060, 450}, {1215, 509}, {1215, 578}, {1215, 647},
                {520, 400}, {640, 400}, {760, 400}, {880, 400}, {1000, 400}, {1120, 400}};
        int[] pays = {35, 17, 11, 8, 6, 17, 35, 35, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1};
        IntPredicate[] wins = {n -> n == 14, n -> n == 14 || n == 17, n -> n >= 13 && n <= 15,
                n -> n == 23 || n == 24 || n == 26 || n == 27, n -> n <= 3, n -> n <= 0, n -> n == 0, n -> n == -1,
                n -> n >= 1 && n <= 12, n -> n >= 13 && n <= 24, n -> n >= 25,
                n -> n > 0 && n % 3 == 1, n -> n > 0 && n % 3 == 2, n -> n > 0 && n % 3 == 0,
                n -> n >= 1 && n <= 18, n -> n > 0 && n % 2 == 0, RED, n -> n > 0 && !RED.test(n), n -> n % 2 == 1, n -> n >= 19};
        for (float[] p : at) tap(p[0], p[1]);
        // 20 spots at 50 each make a stake of 1000.
        assertEquals(20, table.betBoard.placedChips.size());
        assertEquals(1000, BetTable.totalStake);
        assertEquals(wallet - 1000, BetTable.balance);
        // In Java, -1 % 2 is -1, so 00 is neither odd nor even. The column and even bets also need
        // n > 0 to leave out 0.
        for (int n = -1; n <= 36; n++) {
            int number = n;
            String paid = onGL(() -> {
                TableWheel.winningNumber = number;
                // Cleared for each number, so every payout is counted on its own.
                BetTable.winnings = BetTable.losses = 0;
                table.betBoard.payWinners();
                return BetTable.winnings + " won, " + BetTable.losses + " lost, " + BetTable.returnedStakes + " back";
            });
            int won = 0, back = 0;
            // For 14: straight 1750, split 850, street 550, second dozen and column 200, then low,
            // even and red 150. That gives "3500 won, 600 lost, 400 back".
            for (int i = 0; i < 20; i++) if (wins[i].test(n)) {
                won += 50 * pays[i];
                back += 50;
            }
            assertEquals("number " + n, won + " won, " + (1000 - back) + " lost, " + back + " back", paid);
        }
        onGL(() -> {
            // Resets the counters, the double reward and the wallet, so later tests do not see
            // this payout run.
            BetTable.winnings = BetTable.losses = BetTable.returnedStakes = 0;
            table.doubleRewardActive = false;
            game.setWallet(wallet);
        });
    }

    // the statistics popup shows how often each number came up, closes, and the table takes input again
    @Test
    public void statisticsPopup() throws Exception {
        onGL(() -> game.setSlotLong(11, 77));
        enter("free");
        tap(table.statsButton);
        waitFor(StatisticsPopup.class, true);
        // The labels run from 0 upward in the first row, so index 11 is number 11.
        assertEquals("77", texts(StatisticsPopup.class).split("\\|")[11]); // the first row: 0 to 11
        tapImage("alert_cross");
        waitFor(StatisticsPopup.class, false);
        takesBets();
    }

    // the rules dialog opens from the table, the back key closes it, and the table takes input again
    @Test
    public void rulesDialog() throws Exception {
        enter("free");
        tap(table.ruleButton);
        waitFor(RulesDialog.class, true);
        pressBack();
        waitFor(RulesDialog.class, false);
        takesBets();
    }

    // a win reports the counters' achievements and the leaderboard score; after more than three
    // winning bets the double reward plays a video and pays the win again (the cashback bonus)
    @Test
    public void winReportsAchievementsThenDoublesByVideo() throws Exception {
        onGL(() -> {
            // Red and black wins both start at 29. The win on 1, a red number, moves only the red
            // counter.
            game.setRedWins(29);
            game.setBlackWins(29);
        });
        enter("free");
        chip(100, 653);
        // Four winning bets on 1 is more than three, so the double reward comes up.
        for (float x : new float[]{520, 760, 1000}) tap(x, 400); // low, red, odd
        tap(580, 450); // first dozen
        long wallet = game.getWallet();
        int from = printed.length();
        spin(1);
        settled(wallet + 500); // 100 on each 1:1 and 200 on the dozen's 2:1
        String out = printed.substring(from);
        assertTrue(out.contains("achievement unlocked CgkIsN2K5v8HEAIQCg"));
        assertFalse(out.contains("achievement unlocked CgkIsN2K5v8HEAIQCw"));
        assertTrue(out.contains("leaderboard score " + game.getGainLeaderboard()));
        assertTrue(table.doubleRewardActive);
        tap(table.doubleRewardSprite);
        waitFor(VideoBonusDialog.class, true);
        tapImage("watch1");
        waitFor(BonusDialog.class, true);
        waitFor(VideoBonusDialog.class, false);
        // The 500 won is paid again, giving wallet + 1000.
        assertEquals(wallet + 1000, BetTable.balance);
        assertEquals(wallet + 1000, game.getWallet());
        tapImage("alert_cross");
        waitFor(BonusDialog.class, false);
        assertFalse(table.doubleRewardActive);
    }

    // out of chips, the alert offers the store (unpaid: nothing credited) or a video (+500, the reward dialog);
    // a purchase with a chip on the table adds to the balance beside it
    @Test
    public void outOfChips() throws Exception {
        long wallet = game.getWallet();
        onGL(() -> game.setWallet(0));
        enter("free");
        tap(table.spinButton);
        waitFor(NotEnoughChipsDialog.class, true);
        tapImage("alert_buy");
        waitFor(BuyChipsDialog.class, true);
        waitFor(NotEnoughChipsDialog.class, false);
        tapImage("store/chips_buy");
        assertTrue(printed.indexOf("purchase chips_20l: not paid") >= 0);
        assertEquals(0, game.getWallet());
        pressBack();
        waitFor(BuyChipsDialog.class, false);
        tap(760, 400); // a bet without chips
        waitFor(NotEnoughChipsDialog.class, true);
        tapImage("watch1");
        waitFor(VideoFreeChipsDialog.class, true);
        assertEquals(500, BetTable.balance);
        assertEquals(500, game.getWallet());
        tapImage("done");
        waitFor(VideoFreeChipsDialog.class, false);
        takesBets();
        long balance = BetTable.balance; // bought with a chip on the table, the chips add to what is left
        tap(table.shopButton);
        waitFor(BuyChipsDialog.class, true);
        DesktopBridge.setPaid(true);
        try {
            tapImage("store/chips_buy");
        } finally {
            DesktopBridge.setPaid(false);
        }
        // The wallet is 500 + 2,000,000. The chip on the table stays staked, so the balance rises
        // by 2,000,000 from where it was.
        assertEquals(2000500, game.getWallet());
        assertEquals(balance + 2000000, BetTable.balance);
        onGL(() -> game.setWallet(wallet));
    }

    // the 10L offer on Fridays and Saturdays, the 2L offer on Sundays and Wednesdays, once a day, shown on
    // entering a table; bought through the store, credited only when paid
    @Test
    public void limitedOffersOnTheirDays() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        long wallet = game.getWallet();
        try {
            for (int day : new int[]{5, 0, 1}) { // Friday, Sunday, Monday: the local day moved by the time zone
                // Counts the days ahead to the wanted weekday in the zone set by the previous
                // pass, so the shifts add up. From a Wednesday (3) to Friday: (5 - 3 + 7) % 7 = 2.
                int shift = (day - new Date().getDay() + 7) % 7;
                // The offset is in int milliseconds; six days is 518,400,000, which is well within
                // int range.
                TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getOffset(System.currentTimeMillis()) + shift * 86400000, "day"));
                // Clears the offer dates so this pass's day can show its offer.
                onGL(() -> offersShown(false));
                enter("free");
                assertEquals(day == 5, dialog(DiscountOfferDialog.class) != null);
                assertEquals(day == 0, dialog(DiscountOffer2Dialog.class) != null);
                if (day == 0) {
                    // The 2L offer is closed with back so it does not cover the next entry.
                    pressBack();
                    waitFor(DiscountOffer2Dialog.class, false);
                }
                if (day != 5) continue;
                tapImage("discount-pop-up");
                assertTrue(printed.indexOf("purchase limited_offer_10l: not paid") >= 0);
                assertEquals(wallet, game.getWallet());
                DesktopBridge.setPaid(true);
                try {
                    tapImage("discount-pop-up");
                } finally {
                    DesktopBridge.setPaid(false);
                }
                waitFor(DiscountOfferDialog.class, false);
                // Once paid, the 10L offer credits 1,000,000 to both the wallet and the balance.
                assertEquals(wallet + 1000000, game.getWallet());
                assertEquals(wallet + 1000000, BetTable.balance);
                enter("free");
                assertNull(dialog(DiscountOfferDialog.class)); // once a day
            }
        } finally {
            // The time zone and the wallet are restored even when an assertion fails.
            TimeZone.setDefault(zone);
            onGL(() -> {
                offersShown(true);
                game.setWallet(wallet);
            });
        }
    }

    // the exit dialog at the table: "no" stays, "yes" goes to the lobby, a video gives +500 and the reward dialog
    @Test
    public void exitDialogToLobby() throws Exception {
        enter("free");
        tap(table.backButton);
        waitFor(ExitDialog.class, true);
        tapImage("exit_no");
        waitFor(ExitDialog.class, false);
        pressBack();
        waitFor(ExitDialog.class, true);
        tapImage("exit_yes");
        waitUntil(() -> game.getScreen() == game.lobbyScreen);
        enter("free");
        long wallet = game.getWallet();
        pressBack();
        waitFor(ExitDialog.class, true);
        // The video button gives 500 chips and goes to the lobby, where the reward dialog opens.
        tapImage("vid-p-btn");
        waitUntil(() -> game.getScreen() == game.lobbyScreen);
        assertEquals(wallet + 500, game.getWallet());
        waitUntil(() -> find(game.lobbyScreen.stage, VideoFreeChipsDialog.class) != null);
        tap(image(game.lobbyScreen.stage, "done"));
        waitUntil(() -> find(game.lobbyScreen.stage, VideoFreeChipsDialog.class) == null);
    }
}
