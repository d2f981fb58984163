package com.velretra.projectsouls.item;

/**
 * Items that can never take damage.
 *
 * Enforced by {@link com.velretra.projectsouls.mixin.ItemStackUnbreakableMixin},
 * which makes {@code ItemStack.isDamageableItem()} return false for anything
 * implementing this.
 */
public interface UnbreakableItem {}
