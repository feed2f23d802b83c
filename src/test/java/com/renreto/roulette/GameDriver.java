/*
 * Boots the desktop game on a daemon thread once per JVM, keeps the instance in the static game
 * field, and gives tests blocking helpers that run work on its render thread. Everything that
 * touches libGDX state goes through onGL, which posts a FutureTask and waits for its result;
 * waitUntil, pause, tap and image are built on it. Output on System.out is copied into printed, so
 * tests can search for what the desktop bridge logged. start must run before the other helpers,
 * since they read Gdx and game.
 */
package com.renreto.roulette;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the real desktop game (DesktopLauncher: LWJGL3, working directory assets/, under Xvfb in CI)
 * once per test JVM, with fresh preferences, and drives it from the test thread.
 */
public class GameDriver {
    /** What the desktop bridge printed (toasts, analytics, purchases...). */
    public static final StringBuffer printed = new StringBuffer();
    public static RouletteGame game;

    public static RouletteGame start() throws Exception {
        // Later calls reuse the running game, so preferences are wiped only on the first call.
        if (game != null) return game;
        File home = new File("../target/home");
        delete(home);
        // Set before the launcher thread starts, so the game runs with the emptied folder as its
        // home.
        System.setProperty("user.home", home.getCanonicalPath());
        final PrintStream out = System.out;
        // Copies each byte both into printed and to the original stream, with automatic flushing.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.append((char) b);
                out.write(b);
            }
        }, true));
        Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]));
        // A daemon thread, so the JVM can exit after the tests without the game loop ending.
        thread.setDaemon(true);
        thread.start();
        long end = System.currentTimeMillis() + 60000;
        while (game == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the game did not start");
            Thread.sleep(50);
            // Polls every 50 ms for up to 60 s until the application and graphics exist, then
            // waits until the menu screen is current.
            if (Gdx.app != null && Gdx.graphics != null) game = (RouletteGame) Gdx.app.getApplicationListener();
        }
        waitUntil(() -> game.menuScreen != null && game.getScreen() == game.menuScreen, 60000);
        return game;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        // Deletes depth first, children before their folder; listFiles gives null for plain files
        // and for missing paths.
        if (files != null) for (File f : files) delete(f);
        file.delete();
    }

    /** Runs on the game's render thread and waits for the result. */
    public static <T> T onGL(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Gdx.app.postRunnable(task);
        // Exceptions from the call come back wrapped in ExecutionException. Calling this from the
        // render thread itself would block that thread until the 20 s timeout.
        return task.get(20, TimeUnit.SECONDS);
    }

    public static void onGL(Runnable run) throws Exception {
        onGL(() -> {
            run.run();
            return null;
        });
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitUntil(condition, 15000);
    }

    public static void waitUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is evaluated on the render thread at each poll, so it may read game state
        // directly.
        while (!onGL(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(50);
        }
    }

    /** Lets the game run (tweens, actions) for a while. */
    public static void pause(long millis) throws Exception {
        Thread.sleep(millis);
        // The round trip after the sleep ensures the render loop has run again.
        onGL(() -> true);
    }

    /** A touch at a point of the 1280x720 world, through the screen's input processors. */
    public static void tap(float x, float y) throws Exception {
        onGL(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            // Converts world coordinates to window pixels with y flipped. For example, in a
            // 640x360 window, world (640, 180) maps to (320, 270).
            int screenX = (int) (x * Gdx.graphics.getWidth() / 1280f);
            int screenY = (int) ((720 - y) * Gdx.graphics.getHeight() / 720f);
            input.touchDown(screenX, screenY, 0, 0);
            input.touchUp(screenX, screenY, 0, 0);
        });
        pause(100);
    }

    public static void tap(Sprite sprite) throws Exception {
        Rectangle r = onGL(() -> new Rectangle(sprite.getBoundingRectangle()));
        tap(r.x + r.width / 2, r.y + r.height / 2);
    }

    public static void tap(Actor actor) throws Exception {
        Vector2 p = onGL(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        tap(p.x, p.y);
    }

    public static void pressBack() throws Exception {
        onGL(() -> {
            Gdx.input.getInputProcessor().keyDown(com.badlogic.gdx.Input.Keys.ESCAPE);
            Gdx.input.getInputProcessor().keyUp(com.badlogic.gdx.Input.Keys.ESCAPE);
        });
        pause(100);
    }

    /** The image on the stage drawn with the skin's region of that name, or null. */
    public static Image image(Stage stage, String name) throws Exception {
        return onGL(() -> find(stage.getRoot(), name));
    }

    private static Image find(Group group, String name) {
        for (Actor actor : group.getChildren()) {
            // Compares drawables by identity with the skin's drawable for the name; the search is
            // depth first and returns the first match in child order.
            if (actor instanceof Image && ((Image) actor).getDrawable() == game.skin.getDrawable(name)) return (Image) actor;
            if (actor instanceof Group) {
                Image found = find((Group) actor, name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
