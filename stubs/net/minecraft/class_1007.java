// Stand-in for PlayerEntityRenderer: only the arm pose choice (a mixin target).
package net.minecraft;

public class class_1007 {
    /** Plain way to ask the pose of a player's arm for a hand. */
    public static class_572.class_573 armPose(class_742 player, class_1268 hand) {
        return method_4210(player, hand);
    }

    private static class_572.class_573 method_4210(class_742 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) return class_572.class_573.EMPTY;
        if (player.method_6115() && player.method_6058() == hand) {
            class_1839 action = stack.method_7909().method_7853(stack);
            if (action == class_1839.field_8949) return class_572.class_573.BLOCK;
            if (action == class_1839.field_8953) return class_572.class_573.BOW_AND_ARROW;
        }
        return class_572.class_573.ITEM;
    }
}
