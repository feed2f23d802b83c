package com.renreto.roulette.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

// Toast text: made with makeText/makeTextAt, shown with show(), drawn by drawOverlay until its time is up.
public class TextToast {

    /**
     * This list is shared by every toast and is not synchronized. drawOverlay drops expired
     * entries, and show() drops those at the same place.
     */
    private static final ArrayList<TextToast> toasts = new ArrayList<TextToast>();
    private static final Color fontColor = new Color();
    private static BitmapFont defaultFont;

    private final String message;
    /**
     * Milliseconds, compared against TimeUtils.millis.
     */
    private final int duration;
    private final float x, y;
    private final boolean centered;
    private BitmapFont font;
    private long shownAt;

    private TextToast(String message, int duration, float x, float y, boolean centered) {
        this.message = message;
        this.duration = duration;
        this.x = x;
        this.y = y;
        this.centered = centered;
    }

    // A toast centred low on the screen, like the phone's.
    public static TextToast makeText(String message, int duration) {
        // x is ignored when centred. The text is centred across a 1280-wide line at y 150.
        return new TextToast(message, duration, 0, 150, true);
    }

    // A text whose top left is at (x, y).
    public static TextToast makeTextAt(String message, int duration, float x, float y) {
        return new TextToast(message, duration, x, y, false);
    }

    public TextToast withFont(BitmapFont font) {
        this.font = font;
        return this;
    }

    public void show() {
        shownAt = TimeUtils.millis();
        // a newer text in the same place replaces the older one
        for (Iterator<TextToast> it = toasts.iterator(); it.hasNext(); ) {
            TextToast toast = it.next();
            // Places match by exact float equality. Every makeText toast sits at (0, 150), so each
            // one replaces the last.
            if (toast.x == x && toast.y == y)
                it.remove();
        }
        toasts.add(this);
    }

    public static void setFont(BitmapFont font) {
        defaultFont = font;
    }

    public static void drawOverlay(Batch batch) {
        long now = TimeUtils.millis();
        for (Iterator<TextToast> it = toasts.iterator(); it.hasNext(); ) {
            TextToast toast = it.next();
            // A toast without its own font uses the one given to setFont. With neither, it is
            // removed without being drawn.
            BitmapFont font = toast.font != null ? toast.font : defaultFont;
            long left = toast.duration - (now - toast.shownAt);
            if (left <= 0 || font == null) {
                it.remove();
                continue;
            }
            // The font may be shared with other text, so its colour is put back after drawing.
            fontColor.set(font.getColor());
            // fades out over its last 300 ms
            font.setColor(1, 1, 1, Math.min(1f, left / 300f));
            if (toast.centered)
                font.draw(batch, toast.message, 0, toast.y, 1280, Align.center, false);
            else
                font.draw(batch, toast.message, toast.x, toast.y);
            font.setColor(fontColor);
        }
    }
}
