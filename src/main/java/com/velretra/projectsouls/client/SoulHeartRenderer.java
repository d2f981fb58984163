package com.velretra.projectsouls.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.velretra.projectsouls.soul.Soul;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Renders a soul's heart sprite (textures/gui/soul/&lt;id&gt;.png, a 64x64 image) scaled to any on-screen size.
 * An additive glow can be layered on for extra readability.
 */
@Environment(EnvType.CLIENT)
public final class SoulHeartRenderer {

    // Texture size in pixels; callers just pick the on-screen size.
    private static final int TEX = 64;

    /**
     * Built once with an entry for every Soul, so lookup cannot miss for a non-null soul.
     */
    private static final Map<Soul, class_2960> TEXTURES = new EnumMap<>(Soul.class);
    static {
        for (Soul s : Soul.values()) {
            TEXTURES.put(s, new class_2960("project-souls", "textures/gui/soul/" + s.getId() + ".png"));
        }
    }

    /** Flat heart centered at (cx, cy), drawn {@code scale}px square. */
    public static void drawCentered(class_332 g, Soul soul, float cx, float cy, float scale, float glow) {
        drawCentered(g, soul, cx, cy, scale, glow, 1f);
    }

    /**
     * Flat heart centered at (cx, cy), drawn {@code scale}px square.
     * {@code glow} is a 0..1 additive-bright strength (0 = a plain flat texture draw); {@code alpha} a 0..1
     * opacity for the whole sprite (glow included).
     */
    public static void drawCentered(class_332 g, Soul soul, float cx, float cy, float scale, float glow, float alpha) {
        // Returning before the push keeps the pose stack balanced.
        if (alpha <= 0f) return;
        class_2960 tex = TEXTURES.get(soul);
        g.method_51448().method_22903();
        g.method_51448().method_46416(cx - scale / 2f, cy - scale / 2f, 0f);
        // The sprite is scaled from its 64 px texture to the requested size: 18 px gives 18/64 =
        // 0.28125.
        g.method_51448().method_22905(scale / TEX, scale / TEX, 1f);
        RenderSystem.enableBlend();
        // Shader colour is global state, so it is set back to opaque white after each draw to
        // avoid tinting later draws.
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        g.method_25290(tex, 0, 0, 0f, 0f, TEX, TEX, TEX, TEX);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        if (glow > 0f) {
            // Second, additive pass. At glow 1 and alpha 1 it adds the texture again at 60%
            // strength.
            RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
            RenderSystem.setShaderColor(1f, 1f, 1f, glow * 0.6f * alpha);
            g.method_25290(tex, 0, 0, 0f, 0f, TEX, TEX, TEX, TEX);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.defaultBlendFunc();
        }
        // Blend is left disabled whatever state the caller had.
        RenderSystem.disableBlend();
        g.method_51448().method_22909();
    }

    private SoulHeartRenderer() {}
}
