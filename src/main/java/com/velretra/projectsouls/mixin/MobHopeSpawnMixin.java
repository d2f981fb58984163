/*
 * Hooks the mob-initialization method at its return, so the hope roll runs after vanilla's setup
 * has finished. Only mobs that pass the class_1569 check reach HopeMobs.rollOnSpawn.
 */
package com.velretra.projectsouls.mixin;

import com.velretra.projectsouls.soul.HopeMobs;

import net.minecraft.class_1266;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1569;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Attaches the hope system's spawn-time upgrade roll to hostile mobs right as
 * vanilla finishes initializing them. See {@link HopeMobs#rollOnSpawn}.
 */
@Mixin(class_1308.class)
public abstract class MobHopeSpawnMixin {

    /**
     * Because this injects at RETURN, the mob is already initialized when the roll runs. The
     * returned spawn data in cir is left unchanged.
     */
    @Inject(method = "method_5943", at = @At("RETURN"))
    private void projectsouls$rollHope(class_5425 level, class_1266 difficulty,
                                      class_3730 spawnType, class_1315 spawnGroupData,
                                      class_2487 dataTag,
                                      CallbackInfoReturnable<class_1315> cir) {
        // The mixin class is unrelated to class_1308 at compile time, so the cast goes through
        // Object. At runtime, this is the mob being initialized.
        class_1308 self = (class_1308) (Object) this;
        // Mobs that are not class_1569 are left untouched.
        if (self instanceof class_1569) {
            HopeMobs.rollOnSpawn(self);
        }
    }
}
