package com.velretra.projectsouls.mixin;

import com.velretra.projectsouls.item.RevolverItem;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While the item being used is a revolver, the entity never counts as eating,
 * so vanilla's eating effects don't play during the revolver's aim.
 */
@Mixin(class_1309.class)
public abstract class RevolverReloadEffectsMixin {

    @Inject(method = "method_22382", at = @At("HEAD"), cancellable = true)
    private void projectsouls$noReloadEatEffects(CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        // The answer is forced to false only while the active item is a revolver, which suppresses
        // the eating-style effects for the whole aim. Every other item keeps vanilla's answer.
        if (self.method_6030().method_7909() instanceof RevolverItem) {
            cir.setReturnValue(false);
        }
    }
}
