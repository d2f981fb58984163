// Stand-in for Minecraft's Slot: one slot of an inventory as a screen shows it.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    public final int index;
    public final int x;
    public final int y;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public class_1799 getStack() {
        return field_7871.method_5438(index);
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /** Places the stack (or tops up a matching one) if this slot accepts it; the given stack shrinks by what moved. */
    public boolean insert(class_1799 stack) {
        if (stack.method_7960() || !method_7680(stack)) return false;
        class_1799 there = getStack();
        if (there.method_7960()) {
            field_7871.method_5447(index, stack.method_7972());
            stack.setCount(0);
            return true;
        }
        if (!class_1799.canCombine(there, stack)) return false;
        int moved = Math.min(stack.getCount(), there.getMaxCount() - there.getCount());
        there.increment(moved);
        stack.method_7934(moved);
        return moved > 0;
    }
}
