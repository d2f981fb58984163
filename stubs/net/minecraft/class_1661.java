// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 the hotbar), 4 armor slots and the off hand.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.ofSize(36, class_1799.field_8037);
    public final class_2371<class_1799> armor = class_2371.ofSize(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.ofSize(1, class_1799.field_8037);
    public final class_1657 player;
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    /** Slots 0-35 main, 36-39 armor (feet to head), 40 off hand. */
    private class_2371<class_1799> listOf(int slot) {
        return slot < 36 ? field_7547 : slot < 40 ? armor : field_7544;
    }

    private static int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int method_5439() {
        return 41;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return listOf(slot).get(indexIn(slot));
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        listOf(slot).set(indexIn(slot), stack);
    }

    /**
     * Tops up matching stacks (selected slot, off hand, then main) and puts the rest in the first empty main slot.
     * The given stack shrinks by what was placed; false when not all of it fit.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int[] order = new int[38];
        order[0] = selectedSlot;
        order[1] = 40;
        for (int i = 0; i < 36; i++) order[i + 2] = i;
        for (int slot : order) {
            class_1799 there = method_5438(slot);
            if (there.method_7960() || !class_1799.canCombine(there, stack)) continue;
            int moved = Math.min(stack.getCount(), there.getMaxCount() - there.getCount());
            if (moved <= 0) continue;
            there.increment(moved);
            stack.method_7934(moved);
            if (stack.method_7960()) return true;
        }
        for (int i = 0; i < 36; i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7972());
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }

    /** Inserts the stack; what does not fit is dropped by the player. */
    public void method_7398(class_1799 stack) {
        if (!method_7394(stack) && !stack.method_7960()) player.method_7328(stack, false);
    }
}
