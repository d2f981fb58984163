// Stand-in for Minecraft's Blocks: air, stone and the ores, registered under minecraft ids.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = register("air");
    public static final class_2248 STONE = register("stone");
    public static final class_2248 DIAMOND_ORE = register("diamond_ore");
    public static final class_2248 DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore");
    public static final class_2248 IRON_ORE = register("iron_ore");
    public static final class_2248 GOLD_ORE = register("gold_ore");
    public static final class_2248 COAL_ORE = register("coal_ore");
    public static final class_2248 EMERALD_ORE = register("emerald_ore");
    public static final class_2248 REDSTONE_ORE = register("redstone_ore");
    public static final class_2248 COPPER_ORE = register("copper_ore");
    public static final class_2248 LAPIS_ORE = register("lapis_ore");
    public static final class_2248 ANCIENT_DEBRIS = register("ancient_debris");
    public static final class_2248 NETHER_QUARTZ_ORE = register("nether_quartz_ore");

    /**
     * Blocks here carry no settings; Minecraft's blocks also have hardness, blast resistance and
     * sounds.
     */
    private static class_2248 register(String path) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", path), new class_2248());
    }

    private class_2246() {
    }
}
