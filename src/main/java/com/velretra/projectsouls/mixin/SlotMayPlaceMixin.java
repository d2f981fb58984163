package com.velretra.projectsouls.mixin;

import com.velretra.projectsouls.item.UndroppableItem;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Blocks <em>stashing</em> an undroppable item into container inventories (chests and
 * other containers). The revolver must be carried, never stored. Player inventory slots
 * stay allowed ({@code container instanceof Inventory}).
 */
@Mixin(class_1735.class)
public abstract class SlotMayPlaceMixin {

    /**
     * The inventory this slot belongs to. It is checked against class_1661 to tell the player's
     * own slots apart from container slots.
     */
    @Shadow @Final public class_1263 field_7871;

    @Inject(method = "method_7680(Lnet/minecraft/class_1799;)Z", at = @At("HEAD"), cancellable = true)
    private void projectsouls$blockStashing(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // Empty stacks fall through. Only placing is denied, so an undroppable item already
        // sitting in a container slot can still be taken out. Other items keep vanilla's answer.
        if (!stack.method_7960() && stack.method_7909() instanceof UndroppableItem
                && !(this.field_7871 instanceof class_1661)) {
            cir.setReturnValue(false);
        }
    }
}
