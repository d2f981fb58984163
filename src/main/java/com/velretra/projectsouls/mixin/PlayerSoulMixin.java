/*
 * Adds per-player soul state through @Unique fields and exposes it through the SoulHolder
 * accessors. It also hooks the player's save and load methods at their tails so the soul id and
 * both revival counters travel with the player's NBT. The pick-grace ticks and fake-dead flag are
 * never written, so a freshly created or loaded player starts with 0 and false.
 */
package com.velretra.projectsouls.mixin;

import com.velretra.projectsouls.soul.Soul;
import com.velretra.projectsouls.soul.SoulHolder;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * See {@link SoulHolder}. Stores the soul state on the player and persists the
 * soul id and revival counters in the player's NBT.
 */
@Mixin(class_1657.class)
public abstract class PlayerSoulMixin implements SoulHolder {

    /**
     * These keys sit in the player's own tag beside vanilla's. Renaming one leaves values already
     * saved under the old name unread.
     */
    @Unique private static final String SOUL_NBT_KEY = "ProjectSoulsSoul";
    @Unique private static final String REVIVAL_TICKS_KEY = "ProjectSoulsRevivalTicks";
    @Unique private static final String REVIVAL_COOLDOWN_KEY = "ProjectSoulsRevivalCooldown";

    /**
     * This is null until it is set or loaded. Save writes no soul entry while it is null.
     */
    @Unique private Soul projectSouls$soul;
    @Unique private int projectSouls$pickGraceTicks;
    @Unique private boolean projectSouls$fakeDead;
    @Unique private int projectSouls$revivalTicks;
    @Unique private int projectSouls$revivalCooldown;

    @Override
    public Soul projectSouls$getSoul() {
        return projectSouls$soul;
    }

    @Override
    public void projectSouls$setSoul(Soul soul) {
        this.projectSouls$soul = soul;
    }

    @Override
    public int projectSouls$getPickGraceTicks() {
        return projectSouls$pickGraceTicks;
    }

    @Override
    public void projectSouls$setPickGraceTicks(int pickGraceTicks) {
        this.projectSouls$pickGraceTicks = pickGraceTicks;
    }

    @Override
    public boolean projectSouls$isFakeDead() {
        return projectSouls$fakeDead;
    }

    @Override
    public void projectSouls$setFakeDead(boolean fakeDead) {
        this.projectSouls$fakeDead = fakeDead;
    }

    @Override
    public int projectSouls$getRevivalTicks() {
        return projectSouls$revivalTicks;
    }

    @Override
    public void projectSouls$setRevivalTicks(int revivalTicks) {
        this.projectSouls$revivalTicks = revivalTicks;
    }

    @Override
    public int projectSouls$getRevivalCooldown() {
        return projectSouls$revivalCooldown;
    }

    @Override
    public void projectSouls$setRevivalCooldown(int revivalCooldown) {
        this.projectSouls$revivalCooldown = revivalCooldown;
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void projectSouls$save(class_2487 tag, CallbackInfo ci) {
        // When no soul is written, the next load finds no key and leaves the soul field as it was.
        if (projectSouls$soul != null) {
            tag.method_10582(SOUL_NBT_KEY, projectSouls$soul.getId());
        }
        // Both counters are written on every save, even when they are 0.
        tag.method_10569(REVIVAL_TICKS_KEY, projectSouls$revivalTicks);
        tag.method_10569(REVIVAL_COOLDOWN_KEY, projectSouls$revivalCooldown);
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void projectSouls$load(class_2487 tag, CallbackInfo ci) {
        // With no soul key, the field keeps its current value, which is null on a new player.
        if (tag.method_10545(SOUL_NBT_KEY)) {
            projectSouls$soul = Soul.byId(tag.method_10558(SOUL_NBT_KEY));
        }
        // A tag that lacks these keys reads as 0 for both counters, which means no revival timer
        // and no cooldown.
        projectSouls$revivalTicks = tag.method_10550(REVIVAL_TICKS_KEY);
        projectSouls$revivalCooldown = tag.method_10550(REVIVAL_COOLDOWN_KEY);
    }
}
