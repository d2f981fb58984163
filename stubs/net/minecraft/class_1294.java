// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public final class class_1294 {
    /**
     * Plain objects; the game enters each in its effect registry.
     */
    public static final class_1291 field_5898 = new class_1291("absorption");
    public static final class_1291 field_5899 = new class_1291("poison");
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5910 = new class_1291("strength");
    public static final class_1291 field_5913 = new class_1291("jump_boost");
    public static final class_1291 field_5924 = new class_1291("regeneration");

    private class_1294() {}
}
