/*
 * Armor item of type field_41934 built on SoulArmorMaterial.INSTANCE. It returns false from
 * method_7846 and adds a two-line tooltip.
 */
package com.velretra.projectsouls.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * Glasses — a helmet; crouching 3 seconds while wearing them reveals nearby
 * entities, visible only to the wearer.
 */
public class GlassesItem extends class_1738 implements UndroppableItem, UnbreakableItem {

    public GlassesItem(class_1792.class_1793 properties) {
        super(SoulArmorMaterial.INSTANCE, class_1738.class_8051.field_41934, properties);
    }

    /**
     * Always returns false, whatever the stack's state.
     */
    @Override
    public boolean method_7846() {
        return false;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("Worn: crouch 3s to reveal nearby entities.").method_27692(class_124.field_1080));
        // The second tooltip line uses a different formatting value from the first, setting it
        // apart visually.
        tooltip.add(class_2561.method_43470("Only you can see the outlines.").method_27692(class_124.field_1063));
    }
}
