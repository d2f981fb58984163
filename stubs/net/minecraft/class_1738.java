// Stand-in for Minecraft's ArmorItem: worn in one armor slot, gives armor and toughness there, equipped by a right click.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;

public class class_1738 extends class_1792 {
    private final class_1741 material;
    private final class_8051 type;

    public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.method_48402(type)));
        this.material = material;
        this.type = type;
    }

    /** Puts the stack on; whatever was worn there goes back to the hand. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_1799 worn = user.method_6118(type.slot);
        if (class_1799.canCombine(stack, worn) && stack.getCount() == worn.getCount()) return class_1271.method_22431(stack);
        user.equipStack(type.slot, stack.method_7972());
        class_1799 back = worn.method_7960() ? class_1799.field_8037 : worn;
        world.method_8396(null, user.method_24515(), material.method_7698(), class_3419.field_15248, 1.0F, 1.0F);
        return class_1271.method_22428(back);
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        if (slot != type.slot) return super.method_7844(slot);
        ImmutableMultimap.Builder<class_1320, class_1322> builder = ImmutableMultimap.builder();
        builder.put(class_5134.field_23724, new class_1322(type.uuid, "Armor modifier",
                material.method_48403(type), class_1322.class_1323.field_6328));
        builder.put(class_5134.ARMOR_TOUGHNESS, new class_1322(type.uuid, "Armor toughness",
                material.method_7700(), class_1322.class_1323.field_6328));
        if (material.method_24355() > 0) {
            builder.put(class_5134.field_23718, new class_1322(type.uuid, "Armor knockback resistance",
                    material.method_24355(), class_1322.class_1323.field_6328));
        }
        return builder.build();
    }

    // stand-in for ArmorItem.Type
    public enum class_8051 {
        field_41934(class_1304.field_6169),
        field_41935(class_1304.CHEST),
        field_41936(class_1304.LEGS),
        field_41937(class_1304.field_6166);

        private final class_1304 slot;
        private final UUID uuid;

        class_8051(class_1304 slot) {
            this.slot = slot;
            // Derived from the slot name, unlike Minecraft's fixed per-slot UUID constants.
            this.uuid = UUID.nameUUIDFromBytes(("armor " + slot).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }

    }
}
