// Stand-in for blaze3d's GlStateManager: only the blend factor enums the mod names.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    // stand-in for GlStateManager.SrcFactor
    public enum class_4535 { ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }

    // stand-in for GlStateManager.DstFactor
    public enum class_4534 { ONE, ONE_MINUS_SRC_ALPHA }

    private GlStateManager() {
    }
}
