package com.velretra.projectsouls.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

/**
 * Ballet Shoes — while worn in the feet slot: +40% attack speed (added to the
 * boots' own attribute map), Speed II + Jump Boost II. Not damageable and not
 * repairable.
 */
public class BalletShoesItem extends class_1738 implements UndroppableItem, UnbreakableItem {

    /** +40% swing speed once worn. */
    public static final double ATTACK_SPEED_BONUS = 0.4;

    /** Speed II + Jump Boost II (amplifier 1), refreshed in serverTick. */
    private static final int EFFECT_AMPLIFIER = 1;
    /**
     * Re-applied every server tick, so the effects never lapse while worn and run out about 2s
     * after removal.
     */
    private static final int EFFECT_DURATION_TICKS = 40; // ~2s, refreshed in serverTick

    /** Fixed UUID for the attack-speed modifier. */
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("b1c2d3e4-0001-4a5b-8c9d-0e1f2a3b4c5d");

    /**
     * Built once per instance: the superclass's feet-slot modifiers are copied and the
     * attack-speed bonus is added on top.
     */
    private final Multimap<class_1320, class_1322> bootModifiers = ImmutableMultimap
            .<class_1320, class_1322>builder()
            // Keep the boots' own modifiers
            .putAll(super.method_7844(class_1304.field_6166))
            // Add attack speed.
            .put(class_5134.field_23723,
                    new class_1322(ATTACK_SPEED_UUID, "Ballet attack speed",
                            ATTACK_SPEED_BONUS, class_1322.class_1323.field_6331))
            .build();

    public BalletShoesItem(class_1792.class_1793 properties) {
        super(SoulArmorMaterial.INSTANCE, class_1738.class_8051.field_41937, properties);
    }

    /** Server-tick: refresh Speed II + Jump Boost II on any player wearing the shoes. */
    public static void serverTick(MinecraftServer server) {
        // Checks every online player each tick. Only the feet slot counts, so carrying the shoes
        // elsewhere gives nothing.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!(player.method_6118(class_1304.field_6166).method_7909() instanceof BalletShoesItem)) {
                continue;
            }
            player.method_6092(new class_1293(class_1294.field_5904,
                    EFFECT_DURATION_TICKS, EFFECT_AMPLIFIER, false, false, false));
            player.method_6092(new class_1293(class_1294.field_5913,
                    EFFECT_DURATION_TICKS, EFFECT_AMPLIFIER, false, false, false));
        }
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        // Other slots fall back to super, so the bonus applies only when worn on the feet.
        return slot == class_1304.field_6166 ? bootModifiers : super.method_7844(slot);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("Worn: +40% attack speed, Speed II and Jump Boost II.")
                .method_27692(class_124.field_1080));
    }

    @Override
    public boolean method_7846() {
        return false;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 repair) {
        // No item can repair these shoes.
        return false;
    }
}
