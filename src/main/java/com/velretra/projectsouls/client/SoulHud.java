package com.velretra.projectsouls.client;

import com.velretra.projectsouls.soul.Soul;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Draws the held soul's heart just right of the hotbar, unless the HUD is hidden.
 */
@Environment(EnvType.CLIENT)
public final class SoulHud {

    public static void render(class_332 g, float tickDelta) {
        class_310 mc = class_310.method_1551();
        Soul soul = ClientSoulData.getSoul();
        // Nothing is drawn without a held soul or a player, or when the HUD is hidden.
        if (soul == null || mc.field_1724 == null || mc.field_1690.field_1842) return;

        // The hotbar ends 91 px right of centre; the heart sits in the next slot beside it, level with the hotbar.
        float centerX = g.method_51421() / 2f + 91f + 14f;
        float centerY = g.method_51443() - 11;
        SoulHeartRenderer.drawCentered(g, soul, centerX, centerY, 18f, 0f);
    }

    private SoulHud() {}
}
