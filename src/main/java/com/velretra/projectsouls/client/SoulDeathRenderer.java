package com.velretra.projectsouls.client;

import com.velretra.projectsouls.soul.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * In-world "soul destruction" effect: a camera-facing heart sprite at the death spot trembles more and
 * more, then breaks into its cracked texture with a short scale burst and fades out. A variant id picks
 * the textures.
 */
@Environment(EnvType.CLIENT)
public final class SoulDeathRenderer {

    public static final String HOPE_VARIANT = "hope";
    public static final String DISTRESS_VARIANT = "distress";

    private static final float BREAK_TIME = 0.7f;     // seconds: whole -> broken
    private static final float FADE_START = 1.8f;     // seconds: broken -> fade out
    private static final float TOTAL = 2.2f;          // seconds: total effect lifetime
    private static final float FADE_IN = 0.12f;       // seconds: fade in at the very start
    private static final float HEART_HEIGHT = 0.25f;  // world units: full heart height
    private static final float Y_OFFSET = 0.25f;      // world units: above the given position
    private static final float WHOLE_ASPECT = 1f;        // whole heart (square)
    private static final float BROKEN_ASPECT = 4f / 3f;  // cracked heart (wider than tall)

    private static final float BUILD_SHAKE = 0.025f;  // world-unit shake just before the break
    private static final float BREAK_SHAKE = 0.04f;   // world-unit shake when it tears apart

    /**
     * The list has no locking. spawn, reset and render must all run on the client thread.
     */
    private static final List<Effect> ACTIVE = new ArrayList<>();

    /** Queue a destruction effect at {@code pos} using the given variant and a size multiplier.
     *  Plays the destroying sound at the death spot too. */
    public static void spawn(class_243 pos, String variantId, float sizeScale) {
        // The start is stamped with nanoTime, and render converts the difference from its own
        // nanoTime, so t is elapsed seconds.
        ACTIVE.add(new Effect(pos, System.nanoTime(), Variant.of(variantId), sizeScale));
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 != null) {
            mc.field_1687.method_8486(pos.field_1352, pos.field_1351, pos.field_1350, ModSounds.SOUL_DESTROYING,
                    class_3419.field_15251, 1f, 1f, false);
        }
    }

    public static void reset() {
        ACTIVE.clear();
    }

    /** AFTER_TRANSLUCENT world callback: advance each active effect by wall-clock time and draw
     * it (or drop it once expired).
     */
    public static void render(WorldRenderContext context) {
        if (ACTIVE.isEmpty()) return;
        class_4587 matrix = context.matrixStack();
        class_4597 consumers = context.consumers();
        // Returning here also skips expiry, so effects wait for a frame that has both.
        if (matrix == null || consumers == null) return;

        class_243 cam = context.camera().method_19326();
        // Face the viewer (screen-facing).
        Quaternionf camOrientation = class_310.method_1551().method_1561().method_24197();
        long now = System.nanoTime();

        ACTIVE.removeIf(effect -> {
            float t = effect.secondsSince(now);
            if (t >= TOTAL) return true;          // expired: drop
            // An effect stamped after this frame's clock is kept but not drawn yet.
            if (t < 0f) return false;             // not started yet
            drawHeart(matrix, consumers, camOrientation, cam, effect.pos(), effect.variant(), effect.sizeScale(), t);
            return false;
        });
    }

    /**
     * Draw one heart at time {@code t} (0..{@link #TOTAL}):
     * <ul>
     *   <li>0 .. {@link #FADE_IN} — fading in;</li>
     *   <li>until {@link #BREAK_TIME} — the whole heart, pulsing gently and trembling harder from 0.2s on;</li>
     *   <li>{@link #BREAK_TIME} .. {@link #FADE_START} — the cracked heart with a brief scale burst and a
     *       decaying tremble;</li>
     *   <li>{@link #FADE_START} .. {@link #TOTAL} — the cracked heart fading out.</li>
     * </ul>
     */
    private static void drawHeart(class_4587 matrix, class_4597 consumers,
                                  Quaternionf camOrientation, class_243 cam, class_243 pos, Variant variant, float sizeScale,
                                  float t) {
        boolean broken = t >= BREAK_TIME;
        // A gentle pulse, plus a short burst right after the break.
        float beat = 1f + 0.04f * class_3532.method_15374(t * 8f);
        // The burst decays with a 0.07 s time constant. The extra scale is 0.35 at the break,
        // about 0.13 at 0.77 s and about 0.02 at 0.91 s.
        float spike = broken ? 0.35f * (float) Math.exp(-(t - BREAK_TIME) / 0.07f) : 0f;
        float scale = beat + spike;

        // Trembling shake (a fast sinusoid): builds small -> hard, then decays as it tears apart;
        // scaled by the death size.
        float shake;
        if (!broken) {
            // Ramp is 0 until 0.2 s and reaches 1 at BREAK_TIME. At 0.45 s it is 0.5, giving a
            // shake of 0.00625.
            float ramp = clamp((t - 0.2f) / 0.5f, 0f, 1f);
            shake = BUILD_SHAKE * ramp * ramp;                        // eases in (small -> strong)
        } else {
            // Shake reaches zero 0.5 s after the break (1.2 s), well before the fade starts.
            float decay = clamp(1f - (t - BREAK_TIME) / 0.5f, 0f, 1f); // damps as it tears
            shake = BREAK_SHAKE * decay;
        }
        shake *= sizeScale;
        float ox = shake * class_3532.method_15374(t * 57f);           // two out-of-phase frequencies = jitter
        float oy = shake * class_3532.method_15374(t * 43f + 1.3f);

        // Fade in at the start, then fade out over the end of the broken lifetime.
        float alpha = 1f;
        // At t = 0 the alpha is 0 and nothing is drawn. During the fade, 2.0 s gives 0.5, so a is
        // 127.
        if (t < FADE_IN) alpha = t / FADE_IN;
        else if (t >= FADE_START) alpha = clamp(1f - (t - FADE_START) / (TOTAL - FADE_START), 0f, 1f);
        int a = (int) (alpha * 255f);
        // Returning before the push keeps the matrix stack balanced.
        if (a <= 0) return;

        float aspect = broken ? BROKEN_ASPECT : WHOLE_ASPECT;
        // Half of the 0.25-unit heart height. A sizeScale of 2 gives a 0.5-unit heart, and the
        // cracked sprite is 4/3 as wide.
        float halfH = HEART_HEIGHT / 2f * scale * sizeScale;    // scaled by the death size
        float halfW = halfH * aspect;

        matrix.method_22903();
        // The world position is made camera-relative, matching the camera-relative stack in this
        // render event.
        matrix.method_22904(pos.field_1352 - cam.field_1352, pos.field_1351 - cam.field_1351 + Y_OFFSET,
                pos.field_1350 - cam.field_1350);
        matrix.method_22907(camOrientation);                                    // face the camera
        matrix.method_22907(class_7833.field_40716.rotationDegrees(180f));      // upside-down
        matrix.method_46416(ox, oy, 0f);                                        // trembling offset

        Matrix4f m = matrix.method_23760().method_23761();
        Matrix3f n = matrix.method_23760().method_23762();
        class_2960 tex = broken ? variant.broken() : variant.whole();
        class_4588 vc = consumers.getBuffer(class_1921.method_23580(tex));

        // Full brightness keeps the heart equally bright whatever the light at the death spot.
        int full = 0xF000F0;   // full-bright
        vertex(vc, m, n, full, -halfW, -halfH, 0f, 1f, a);
        vertex(vc, m, n, full,  halfW, -halfH, 1f, 1f, a);
        vertex(vc, m, n, full,  halfW,  halfH, 1f, 0f, a);
        vertex(vc, m, n, full, -halfW,  halfH, 0f, 0f, a);

        matrix.method_22909();
    }

    private static void vertex(class_4588 vc, Matrix4f m, Matrix3f n, int light, float x, float y, float u, float v, int a) {
        vc.method_22918(m, x, y, 0f).method_1336(255, 255, 255, a).method_22913(u, v).method_22922(class_4608.field_21444)
          .method_22916(light).method_23763(n, 0f, 0f, 1f).method_1344();
    }

    private static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /** The variant textures: Hope (also for a missing id) and Distress use
     *  {@code textures/effect/<name>.png} whole and {@code <name>broken.png} cracked; any other id uses
     *  {@code textures/gui/soul/<id>.png} and {@code <id>_broken.png}. */
    private record Variant(class_2960 whole, class_2960 broken) {
        private static Variant of(String variantId) {
            // Ids match exactly and case-sensitively. Any other id is turned into a texture path
            // as given, and nothing checks that the file exists.
            return switch (variantId == null ? HOPE_VARIANT : variantId) {
                case DISTRESS_VARIANT -> effect(DISTRESS_VARIANT);
                case HOPE_VARIANT -> effect(HOPE_VARIANT);
                default -> new Variant(
                        new class_2960("project-souls", "textures/gui/soul/" + variantId + ".png"),
                        new class_2960("project-souls", "textures/gui/soul/" + variantId + "_broken.png"));
            };
        }

        private static Variant effect(String name) {
            // Effect textures have no underscore before "broken", unlike the soul textures.
            return new Variant(new class_2960("project-souls", "textures/effect/" + name + ".png"),
                    new class_2960("project-souls", "textures/effect/" + name + "broken.png"));
        }
    }

    private record Effect(class_243 pos, long startNanos, Variant variant, float sizeScale) {
        private float secondsSince(long nowNanos) { return (nowNanos - startNanos) / 1_000_000_000f; }
    }

    private SoulDeathRenderer() {}
}
