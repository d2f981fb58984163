package com.velretra.projectsouls.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Placeholder mixin with an empty injection into the server.
 */
@Mixin(MinecraftServer.class)
public class ExampleMixin {

    /**
     * Runs at the start of the targeted server method and does nothing, so it has no effect on
     * behaviour.
     */
    @Inject(at = @At("HEAD"), method = "method_3735")
    private void init(CallbackInfo info) {
        // Intentionally empty.
    }
}
