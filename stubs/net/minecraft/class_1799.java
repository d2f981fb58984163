// Stand-in for Minecraft's ItemStack: an item, a count, a damage value and an optional tag.
package net.minecraft;

import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
    private final class_1792 item;
    private int count;
    private int damage;
    private class_2487 tag;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.AIR || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int getCount() {
        return method_7960() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void increment(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public int getMaxCount() {
        return method_7909().getMaxCount();
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public class_2487 method_7948() {
        if (tag == null) tag = new class_2487();
        return tag;
    }

    public class_2487 method_7969() {
        return tag;
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = Math.max(0, damage);
    }

    public int getMaxDamage() {
        return method_7909().getMaxDamage();
    }

    public boolean method_7963() {
        if (method_7960() || item.getMaxDamage() <= 0) return false;
        return tag == null || !tag.method_10577("Unbreakable");
    }

    public boolean isDamaged() {
        return method_7963() && damage > 0;
    }

    /** Wears the stack by amount; at max damage it breaks (one item is used up). Returns whether it broke. */
    public boolean damageItem(int amount, class_1309 owner) {
        // The owner is ignored here; Minecraft's version skips players in creative mode, lets
        // Unbreaking cancel some of the wear, and runs a break callback.
        if (!method_7963() || amount <= 0) return false;
        method_7974(damage + amount);
        if (damage < getMaxDamage()) return false;
        method_7934(1);
        method_7974(0);
        return true;
    }

    /** Same item, damage and tag: the two stacks may share one slot. */
    public static boolean canCombine(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.damage == b.damage && Objects.equals(a.tag, b.tag);
    }

    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        // Count is written as an int here; Minecraft writes it as a byte.
        nbt.method_10569("Count", getCount());
        // Damage goes to a top-level key here; Minecraft keeps it as Damage inside the tag.
        if (damage > 0) nbt.method_10569("Damage", damage);
        if (tag != null) nbt.method_10566("tag", tag.copy());
        return nbt;
    }

    public static class_1799 method_7915(class_2487 nbt) {
        class_2960 id;
        try {
            id = class_2960.of(nbt.method_10558("id"));
        } catch (IllegalArgumentException e) {
            return field_8037;
        }
        class_1799 stack = new class_1799(class_7923.field_41178.get(id), nbt.method_10550("Count"));
        stack.damage = nbt.method_10550("Damage");
        if (nbt.method_10545("tag")) stack.tag = nbt.method_10562("tag").copy();
        return stack.method_7960() ? field_8037 : stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + method_7909();
    }
}
