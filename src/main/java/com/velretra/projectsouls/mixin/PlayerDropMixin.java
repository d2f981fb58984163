package com.velretra.projectsouls.mixin;

import com.velretra.projectsouls.item.UndroppableItem;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Enforces {@link com.velretra.projectsouls.item.UndroppableItem}: intercepts the player's
 * drop-item path so the stack is returned to the player's inventory instead of spawning
 * in the world. Combined with the slot check, the revolver can never be dropped or
 * stored away while the inventory has room for it.
 */
@Mixin(class_1657.class)
public abstract class PlayerDropMixin {

    @Inject(method = "method_7329(Lnet/minecraft/class_1799;ZZ)Lnet/minecraft/class_1542;",
            at = @At("HEAD"), cancellable = true)
    private void projectsouls$preventDrop(class_1799 stack, boolean throwRandomly, boolean retainOwnership,
                                          CallbackInfoReturnable<class_1542> cir) {
        // Empty stacks pass through to vanilla. An undroppable stack is put back into the
        // inventory instead of creating an item entity; what finds no room is dropped by vanilla.
        if (!stack.method_7960() && stack.method_7909() instanceof UndroppableItem) {
            class_1657 self = (class_1657) (Object) this;
            if (self.method_31548().method_7394(stack)) {
                // A null result tells callers that no item entity was spawned.
                cir.setReturnValue(null);
            }
        }
    }
}
