package com.velretra.projectsouls.client;

import com.velretra.projectsouls.soul.ModSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Plays the revival video as a full-screen sequence of PNG frames (textures/gui/refused/frame_NNNN.png)
 *  that the player can't dismiss; it closes itself when the clip ends, and the "finale" sound plays over it. */
@Environment(EnvType.CLIENT)
public class RefusedVideoScreen extends class_437 {
    /**
     * 111 frames at 12 fps is about 9.25 s of video before the screen closes itself.
     */
    private static final int FRAME_COUNT = 111;
    private static final float FPS = 12f;
    private static final int VID_W = 1280;
    private static final int VID_H = 720;

    /**
     * Timing is wall-clock from construction, so a slow render skips frames instead of slowing the
     * clip.
     */
    private final long startMillis = System.currentTimeMillis();
    private boolean closed;
    private boolean soundsStarted;

    public RefusedVideoScreen() {
        super(class_2561.method_43470("but it refused..."));
    }

    /** Start both sounds the moment the screen first appears: the refused line under the finale track. */
    @Override
    protected void method_25426() {
        // The flag means a second call on the same screen does not start both sounds again.
        if (field_22787 == null || soundsStarted) return;
        soundsStarted = true;
        field_22787.method_1483().method_4873(class_1109.method_4757(ModSounds.REFUSED, 1.0f, 1.0f));
        field_22787.method_1483().method_4873(class_1109.method_4757(ModSounds.FINALE, 1.0f, 0.6f));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, field_22789, field_22790, 0xFF000000);
        float elapsed = (System.currentTimeMillis() - startMillis) / 1000f;
        // Frames are 1-based. At 0 s this shows frame_0001; from 9.25 s the frame is 112 and the
        // screen closes.
        int frame = 1 + (int) (elapsed * FPS);
        if (frame > FRAME_COUNT) {
            // The flag asks to close only once, even if another render arrives before the screen
            // is gone.
            if (!closed && field_22787 != null) {
                closed = true;
                field_22787.method_1507(null);
            }
            return;
        }
        // Aspect-fit the 16:9 frame to the window, centered.
        float scale = Math.min(field_22789 / (float) VID_W, field_22790 / (float) VID_H);
        int dw = Math.round(VID_W * scale);
        int dh = Math.round(VID_H * scale);
        int dx = (field_22789 - dw) / 2;
        int dy = (field_22790 - dh) / 2;
        class_2960 tex = new class_2960("project-souls", String.format("textures/gui/refused/frame_%04d.png", frame));
        ctx.method_25293(tex, dx, dy, dw, dh, 0f, 0f, VID_W, VID_H, VID_W, VID_H);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return false; }
}
