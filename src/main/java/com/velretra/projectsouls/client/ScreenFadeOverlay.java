package com.velretra.projectsouls.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * A full-screen white flash that fades back to transparent over {@link #FADE_MS}.
 */
@Environment(EnvType.CLIENT)
public final class ScreenFadeOverlay {
    private static final float FADE_MS = 1100f;

    /**
     * -1 means idle; any non-negative value is the start time in milliseconds.
     */
    private static long fadeStart = -1L;

    /** Start a full-white flash that fades out. */
    public static void startWhiteFadeOut() {
        fadeStart = System.currentTimeMillis();
    }

    /** HUD callback: draw the fading whiteout. One-shot — after it finishes nothing is drawn. */
    public static void render(class_332 g, float tickDelta) {
        if (fadeStart < 0) return;
        float t = (System.currentTimeMillis() - fadeStart) / FADE_MS;
        if (t >= 1f) { fadeStart = -1; return; }     // done — fully transparent, nothing to draw
        // At 550 ms, t is 0.5, so a is 0.25 and alpha 63.
        float a = (1f - t) * (1f - t);               // quadratic ease-out: a long, fading tail
        int alpha = (int) (a * 255);
        // Near the end alpha truncates to 0 before t reaches 1, so a fully transparent fill is
        // skipped.
        if (alpha <= 0) return;
        // Alpha goes in the top byte over a white RGB.
        g.method_25294(0, 0, g.method_51421(), g.method_51443(), (alpha << 24) | 0xFFFFFF);
    }

    private ScreenFadeOverlay() {}
}
