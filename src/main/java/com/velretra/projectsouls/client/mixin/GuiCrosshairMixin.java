/*
 * Hooks the start of method_1736 in class_329 and, while the client player holds a RevolverItem in
 * either hand, draws a custom crosshair sprite at the centre of the screen and then cancels the
 * original method. With no player, or no revolver in either hand, it returns without cancelling,
 * so the original drawing runs unchanged. The sprite is drawn only when the camera-perspective
 * check passes. The cancel happens either way, so in other views nothing is drawn at all.
 */
package com.velretra.projectsouls.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velretra.projectsouls.item.RevolverItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla crosshair with a custom sprite while the player holds
 * a RevolverItem in either hand.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class GuiCrosshairMixin {

    @Unique
    private static final class_2960 projectsouls$CROSSHAIR = new class_2960("project-souls", "textures/gui/crosshair.png");

    /**
     * TEX is passed as the last four draw arguments and SIZE as the drawn width and height, so the
     * 20-pixel texture is scaled down to a 15-pixel square.
     */
    @Unique
    private static final int projectsouls$TEX = 20;

    @Unique
    private static final int projectsouls$SIZE = 15;

    @Shadow
    @Final
    private class_310 field_2035;

    /**
     * Injected at HEAD with cancellable set, so that a cancel skips the whole original method
     * body.
     */
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void projectsouls$revolverCrosshair(class_332 graphics, CallbackInfo ci) {
        class_746 player = this.field_2035.field_1724;
        // With no player there is nothing to check, so the early return leaves the original method
        // to run.
        if (player == null) {
            return;
        }

        // Only when holding the Revolver in main-hand or offhand.
        boolean holdingRevolver =
                player.method_6047().method_7909() instanceof RevolverItem
                        || player.method_6079().method_7909() instanceof RevolverItem;
        // Returning before ci.cancel() is what keeps the normal crosshair for every other item.
        if (!holdingRevolver) {
            return;
        }

        // The sprite is only drawn in first-person view.
        if (this.field_2035.field_1690.method_31044().method_31034()) {
            // Centring uses integer division: with a dimension of 427, (427 - 15) / 2 = 206, so
            // the odd leftover pixel falls on the far side.
            int x = (graphics.method_51421() - projectsouls$SIZE) / 2;
            int y = (graphics.method_51443() - projectsouls$SIZE) / 2;
            // Blending is switched on so that transparent pixels of the sprite mix with the scene
            // beneath. It is switched off again after the draw so later drawing in the frame is
            // not affected.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            graphics.method_25293(
                    projectsouls$CROSSHAIR,
                    x, y,
                    projectsouls$SIZE, projectsouls$SIZE,
                    0.0F, 0.0F,
                    projectsouls$TEX, projectsouls$TEX,
                    projectsouls$TEX, projectsouls$TEX
            );
            RenderSystem.disableBlend();
        }

        // Suppress the vanilla crosshair while the revolver is in hand.
        ci.cancel();
    }
}
