// Stand-in for Minecraft's EntityAttributes.
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320("generic.max_health", 20, 1, 1024);
    public static final class_1320 field_23718 = new class_1320("generic.knockback_resistance", 0, 0, 1);
    public static final class_1320 field_23721 = new class_1320("generic.attack_damage", 2, 0, 2048);
    public static final class_1320 field_23722 = new class_1320("generic.attack_knockback", 0, 0, 5);
    public static final class_1320 field_23723 = new class_1320("generic.attack_speed", 4, 0, 1024);
    public static final class_1320 field_23724 = new class_1320("generic.armor", 0, 0, 30);
    public static final class_1320 ARMOR_TOUGHNESS = new class_1320("generic.armor_toughness", 0, 0, 20);
    /**
     * Only seven of the game's attributes; the game itself has no such list.
     */
    public static final class_1320[] ALL = {field_23716, field_23718, field_23721, field_23722, field_23723, field_23724, ARMOR_TOUGHNESS};

    private class_5134() {}
}
