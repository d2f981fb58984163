package com.velretra.projectsouls.mixin;

import com.velretra.projectsouls.item.UnbreakableItem;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * {@link UnbreakableItem}'s enforcement point: makes
 * {@code ItemStack.isDamageableItem()} read false for every item implementing
 * the marker interface, so such items never take damage.
 */
@Mixin(class_1799.class)
public abstract class ItemStackUnbreakableMixin {

    @Inject(method = "method_7963", at = @At("HEAD"), cancellable = true)
    private void projectsouls$neverBreak(CallbackInfoReturnable<Boolean> cir) {
        // Only marker items are cancelled. Every other stack falls through to the normal check, so
        // their durability behaves as usual whatever their max damage.
        if (((class_1799) (Object) this).method_7909() instanceof UnbreakableItem) {
            cir.setReturnValue(false);
        }
    }
}
