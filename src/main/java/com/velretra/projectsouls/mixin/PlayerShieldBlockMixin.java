package com.velretra.projectsouls.mixin;

import com.velretra.projectsouls.item.SoulBlockItem;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fires {@link SoulBlockItem#onBlocked} on whatever item the player is actively
 * using when a hit is blocked, and lets the item itself decide the consequences.
 */
@Mixin(class_1657.class)
public abstract class PlayerShieldBlockMixin {

    @Inject(method = "method_6056(F)V", at = @At("HEAD"))
    private void projectsouls$onSoulBlock(float damageAmount, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        // Read at the start of block handling, so this is still the item being used to block.
        // Items that aren't SoulBlockItem, such as ordinary shields, are ignored.
        class_1799 useItem = self.method_6030();
        if (useItem.method_7909() instanceof SoulBlockItem blocker) {
            // The damage is passed on unchanged, and vanilla's own blocking still runs afterwards.
            blocker.onBlocked(self, useItem, damageAmount);
        }
    }
}
