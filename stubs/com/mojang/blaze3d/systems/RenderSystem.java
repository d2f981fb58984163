// Stand-in for blaze3d's RenderSystem: the render state the mod sets, kept in plain static fields (no GPU).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.class_5944;

public final class RenderSystem {
    public static boolean blend;
    public static GlStateManager.class_4535 srcFactor = GlStateManager.class_4535.SRC_ALPHA;
    public static GlStateManager.class_4534 dstFactor = GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA;
    /** r, g, b, a multipliers applied to textured draws. */
    public static final float[] shaderColor = {1f, 1f, 1f, 1f};
    public static boolean depthTest = true;
    public static boolean cull = true;
    public static float lineWidth = 1f;
    public static class_5944 shader;

    /**
     * These setters only store values in the public fields; the real RenderSystem also checks that
     * it runs on the render thread and changes OpenGL state.
     */
    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program.get();
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    private RenderSystem() {
    }
}
