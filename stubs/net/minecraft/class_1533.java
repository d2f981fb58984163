// Stand-in for Minecraft's ItemFrameEntity: holds one item put in by a right click.
package net.minecraft;

public class class_1533 extends class_1297 {
    private class_1799 held = class_1799.field_8037;

    public class_1533(class_1937 world, double x, double y, double z) {
        super(class_1299.ITEM_FRAME, world);
        method_5814(x, y, z);
    }

    @Override
    protected void method_5693() {
    }

    @Override
    public boolean canHit() {
        return true;
    }

    public class_1799 method_6940() {
        return held;
    }

    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // An occupied frame just passes here; Minecraft's rotates the held item instead.
        if (!held.method_7960() || stack.method_7960()) return class_1269.field_5811;
        held = stack.method_7972();
        held.setCount(1);
        stack.method_7934(1);
        return class_1269.SUCCESS;
    }
}
