// Stand-in for Minecraft's SoundEvents: the vanilla sounds the code plays, registered under minecraft ids.
package net.minecraft;

/**
 * Holds only ten of the game's many sound events, each registered as the class loads.
 */
public final class class_3417 {
    public static final class_3414 field_14581 = register("item.armor.equip_leather");
    public static final class_3414 field_14840 = register("entity.player.attack.strong");
    public static final class_3414 field_15081 = register("block.glass.break");
    public static final class_3414 field_15102 = register("block.fire.extinguish");
    public static final class_3414 field_15187 = register("item.crossbow.shoot");
    public static final class_3414 field_15215 = register("block.wood.break");
    public static final class_3414 field_15239 = register("item.shield.break");
    public static final class_3414 field_19149 = register("entity.player.burp");
    public static final class_3414 ENTITY_GENERIC_EAT = register("entity.generic.eat");
    public static final class_6880.class_6883<class_3414> field_15015 = new class_6880.class_6883<>(register("ui.button.click"));

    private static class_3414 register(String path) {
        class_2960 id = new class_2960("minecraft", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private class_3417() {
    }
}
