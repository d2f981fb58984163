// Stand-in for Minecraft's ParticleTypes: the vanilla particles the code spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11201 = of("heart");
    public static final class_2400 field_11205 = of("crit");
    public static final class_2400 field_11208 = of("enchanted_hit");
    public static final class_2400 field_11211 = of("happy_villager");
    public static final class_2400 field_11227 = of("sweep_attack");
    public static final class_2400 field_11231 = of("angry_villager");
    public static final class_2400 field_11236 = of("explosion");
    public static final class_2400 field_11237 = of("large_smoke");
    public static final class_2400 field_11240 = of("flame");
    public static final class_2400 field_11251 = of("smoke");
    public static final class_2400 field_17430 = of("campfire_cosy_smoke");
    public static final class_2400 field_22247 = of("ash");

    /**
     * Builds each type directly without registering it, whereas Minecraft's ParticleTypes adds
     * each one to the particle registry.
     */
    private static class_2400 of(String path) {
        return new class_2400(new class_2960("minecraft", path));
    }

    private class_2398() {
    }
}
