package com.velretra.projectsouls.soul;

/** Per-player soul state, implemented onto {@link net.minecraft.class_3222}. */
public interface SoulHolder {

    /**
     * null until the player has picked a soul.
     */
    Soul projectSouls$getSoul();

    void projectSouls$setSoul(Soul soul);

    /**
     * Counted down once per server tick while above 0. All incoming damage is blocked until it
     * reaches 0.
     */
    int projectSouls$getPickGraceTicks();

    void projectSouls$setPickGraceTicks(int ticks);

    /** While true, the player is in the lethal-hit revival choice (kept alive, revive-or-give-in screen). */
    boolean projectSouls$isFakeDead();

    void projectSouls$setFakeDead(boolean fakeDead);

    /** Remaining post-revival ticks (1 heart + speed + strength); 0 when inactive. */
    int projectSouls$getRevivalTicks();

    void projectSouls$setRevivalTicks(int ticks);

    /** Remaining cooldown ticks before Determination can revive again; 0 when ready. */
    int projectSouls$getRevivalCooldown();

    void projectSouls$setRevivalCooldown(int cooldown);
}
