// Stand-in for Minecraft's Items: the vanilla items the game flows use, registered under minecraft ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 STONE = register("stone", new class_1792(new class_1792.class_1793()));
    public static final class_1792 IRON_ORE = register("iron_ore", new class_1792(new class_1792.class_1793()));
    public static final class_1792 RAW_IRON = register("raw_iron", new class_1792(new class_1792.class_1793()));
    public static final class_1792 RAW_GOLD = register("raw_gold", new class_1792(new class_1792.class_1793()));
    public static final class_1792 IRON_INGOT = register("iron_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 GOLD_INGOT = register("gold_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 DIAMOND = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 DIAMOND_SWORD = register("diamond_sword",
            new class_1829(class_1834.field_8930, 3, -2.4F, new class_1792.class_1793()));
    public static final class_1792 field_8803 = register("egg", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 BEEF = food("beef", 3, 0.3F);
    public static final class_1792 field_8176 = food("cooked_beef", 8, 0.8F);
    public static final class_1792 PORKCHOP = food("porkchop", 3, 0.3F);
    public static final class_1792 COOKED_PORKCHOP = food("cooked_porkchop", 8, 0.8F);
    public static final class_1792 CHICKEN = food("chicken", 2, 0.3F);
    public static final class_1792 COOKED_CHICKEN = food("cooked_chicken", 6, 0.6F);
    public static final class_1792 POTATO = food("potato", 1, 0.3F);
    public static final class_1792 BAKED_POTATO = food("baked_potato", 5, 0.6F);
    public static final class_1792 field_8511 = food("rotten_flesh", 4, 0.1F);
    public static final class_1792 SHIELD = register("shield", new class_1792(new class_1792.class_1793().method_7895(336)) {
        @Override
        public class_1839 method_7853(class_1799 stack) {
            return class_1839.field_8949;
        }

        @Override
        public int method_7881(class_1799 stack) {
            return 72000;
        }

        @Override
        public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            user.method_6019(hand);
            return class_1271.method_22428(user.method_5998(hand));
        }
    });

    private static class_1792 food(String path, int hunger, float saturation) {
        // Food here has only hunger and saturation; Minecraft also marks the meats as meat and
        // gives raw chicken and rotten flesh a chance of the Hunger effect.
        class_4174 food = new class_4174.class_4175().method_19238(hunger).method_19237(saturation).method_19242();
        return register(path, new class_1792(new class_1792.class_1793().method_19265(food)));
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", path), item);
    }

    private class_1802() {
    }
}
