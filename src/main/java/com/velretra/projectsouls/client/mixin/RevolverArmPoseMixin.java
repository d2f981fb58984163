/*
 * Rewrites the result of the static method_4210 in class_1007 after it returns. It forces arm pose
 * class_573.field_3408 when the player is actively using a RevolverItem held in the given hand. In
 * every other case the value computed by the original method is left untouched, so other items and
 * an idle revolver keep their normal pose.
 */
package com.velretra.projectsouls.client.mixin;

import com.velretra.projectsouls.item.RevolverItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_572;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the arm pose while a player is using the revolver with that hand,
 * without shipping a custom model JSON or render layer.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class RevolverArmPoseMixin {
    @Inject(
            method = "method_4210",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void projectsouls$revolverPose(
            class_742 player,
            class_1268 hand,
            CallbackInfoReturnable<class_572.class_573> cir
    ) {
        class_1799 stack = player.method_5998(hand);
        // All three checks matter. Holding the revolver alone is not enough, and comparing
        // method_6058 with hand limits the pose to the arm whose hand is in use, not both arms.
        if (stack.method_7909() instanceof RevolverItem
                && player.method_6115()
                && player.method_6058() == hand) {
            cir.setReturnValue(class_572.class_573.field_3408);
        }
    }
}
