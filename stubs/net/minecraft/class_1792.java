// Stand-in for Minecraft's Item: settings plus the default use, eat and attribute behaviour.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.List;
import java.util.UUID;

public class class_1792 implements class_1935 {
    protected static final UUID field_8006 = UUID.nameUUIDFromBytes("weapon attack damage".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    protected static final UUID field_8001 = UUID.nameUUIDFromBytes("weapon attack speed".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    private final int maxCount;
    private final int maxDamage;
    private final class_4174 food;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.food = settings.food;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean isFood() {
        return food != null;
    }

    public class_4174 getFoodComponent() {
        return food;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!isFood()) return class_1271.method_22430(stack);
        if (!user.canConsume(food.isAlwaysEdible())) return class_1271.method_22431(stack);
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    public int method_7881(class_1799 stack) {
        // Food always takes 32 ticks; Minecraft gives snack foods 16.
        return isFood() ? 32 : 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return isFood() ? class_1839.field_8950 : class_1839.field_8952;
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return isFood() ? user.eatFood(world, stack) : stack;
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return ImmutableMultimap.of();
    }

    public boolean method_7846() {
        return maxDamage > 0;
    }

    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return false;
    }

    public boolean method_31567(class_1799 stack) {
        return stack.isDamaged();
    }

    public int method_31569(class_1799 stack) {
        return Math.round(13.0F - stack.method_7919() * 13.0F / maxDamage);
    }

    public int method_31571(class_1799 stack) {
        float left = Math.max(0.0F, (maxDamage - (float) stack.method_7919()) / maxDamage);
        return class_3532.method_15369(left / 3.0F, 1.0F, 1.0F);
    }

    @Override
    public String toString() {
        // Prints the full namespaced id; Minecraft's Item prints only the path.
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    // stand-in for Item.Settings
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_4174 food;

        public class_1793 method_7889(int maxCount) {
            // Minecraft throws when a stack size is set after a durability; here it just
            // overwrites.
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        /** Sets the durability only when none was given (tools and armor take it from their material). */
        public class_1793 maxDamageIfAbsent(int maxDamage) {
            return this.maxDamage == 0 ? method_7895(maxDamage) : this;
        }

        public class_1793 method_24359() {
            // Ignored here; Minecraft marks the item fireproof.
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            // Rarity is ignored here, unlike Minecraft.
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }
    }
}
