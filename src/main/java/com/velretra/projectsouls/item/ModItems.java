/*
 * Registers every mod item and one creative tab in static field initializers, so the registrations
 * run when the class is first initialized. register() only logs, and calling it is what triggers
 * that initialization. Field order matters: the food components are built before the items that
 * use them, and the items exist before the tab whose icon and entry list reference them.
 */
package com.velretra.projectsouls.item;

import com.velretra.projectsouls.ProjectSouls;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1834;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_7923;

/**
 * Registration of all mod items.
 */
public final class ModItems {
    /**
     * 10 hunger and a 0.8 saturation modifier, plus three status effects of 300 ticks (15 seconds)
     * at amplifier 0, each applied with probability 1.0.
     */
    private static final class_4174 COOKED_EGG_FOOD = new class_4174.class_4175()
            .method_19238(10)
            .method_19237(0.8F)
            .method_19239(new class_1293(class_1294.field_5924, 300, 0), 1.0F)
            .method_19239(new class_1293(class_1294.field_5898, 300, 0), 1.0F)
            .method_19239(new class_1293(class_1294.field_5904, 300, 0), 1.0F)
            .method_19242();

    /**
     * One million ticks is 50,000 seconds, close to 14 hours.
     */
    private static final int ASH_POISON_TICKS = 1_000_000;
    /**
     * No hunger or saturation, but it can be eaten even when full, so the long effect is its only
     * result.
     */
    private static final class_4174 ASH_FOOD = new class_4174.class_4175()
            .method_19238(0)
            .method_19237(0.0F)
            .method_19240()
            .method_19239(new class_1293(class_1294.field_5899, ASH_POISON_TICKS, 0), 1.0F)
            .method_19242();

    /**
     * Max damage equals PanItem.BLOCK_HEALTH because the pan uses its damage value as its block
     * pool.
     */
    public static final class_1792 PAN = register("pan", new PanItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7895(PanItem.BLOCK_HEALTH)
            .method_24359()
            .method_7894(class_1814.field_8904)));

    public static final class_1792 COOKED_EGG = register("cooked_egg", new CookedEggItem(new class_1792.class_1793()
            .method_7889(1)
            .method_19265(COOKED_EGG_FOOD)
            .method_7894(class_1814.field_8903)));

    public static final class_1792 ASH = register("ash", new AshItem(new class_1792.class_1793()
            .method_19265(ASH_FOOD)));

    public static final class_1792 BOXING_GLOVES = register("boxing_gloves", new BoxingGlovesItem(new class_1792.class_1793()
            .method_7889(1)
            .method_24359()
            .method_7894(class_1814.field_8904)));

    public static final class_1792 REVOLVER = register("revolver", new RevolverItem(new class_1792.class_1793()
            .method_7889(1)
            .method_24359()
            .method_7894(class_1814.field_8904)));

    public static final class_1792 BALLET_SHOES = register("ballet_shoes", new BalletShoesItem(new class_1792.class_1793()
            .method_7889(1)
            .method_24359()
            .method_7894(class_1814.field_8904)));

    /**
     * The knife takes a tool material ahead of its settings, for its sword superclass constructor.
     */
    public static final class_1792 KNIFE = register("knife", new KnifeItem(class_1834.field_8930,
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_7894(class_1814.field_8904)));

    public static final class_1792 GLASSES = register("glasses", new GlassesItem(new class_1792.class_1793()
            .method_7889(1)
            .method_24359()
            .method_7894(class_1814.field_8904)));

    /**
     * The tab goes into the item-group registry, and its icon is built lazily as a PAN stack.
     */
    public static final class_1761 SOULS_TAB = class_2378.method_10230(
            class_7923.field_44687,
            new class_2960("project-souls", "general"),
            FabricItemGroup.builder()
                    .method_47320(() -> new class_1799(PAN))
                    .method_47321(class_2561.method_43471("itemGroup.project-souls.general"))
                    .method_47317((params, output) -> {
                        // Entries appear in the tab in this order.
                        output.method_45421(PAN);
                        output.method_45421(COOKED_EGG);
                        output.method_45421(ASH);
                        output.method_45421(BOXING_GLOVES);
                        output.method_45421(REVOLVER);
                        output.method_45421(BALLET_SHOES);
                        output.method_45421(KNIFE);
                        output.method_45421(GLASSES);
                    })
                    .method_47324());

    public static void register() {
        ProjectSouls.LOGGER.info("Registering Project Souls items");
    }

    private static class_1792 register(String path, class_1792 item) {
        // All ids share the project-souls namespace, and the registry hands back the same item for
        // the field to hold.
        return class_2378.method_10230(class_7923.field_41178, new class_2960("project-souls", path), item);
    }

    private ModItems() {
    }
}
