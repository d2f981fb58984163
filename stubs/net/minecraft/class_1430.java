// Stand-in for Minecraft's CowEntity: the plain animal of the stand-in game.
package net.minecraft;

public class class_1430 extends class_1429 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 world) {
        super(type, world);
        method_5996(class_5134.field_23716).setBaseValue(10.0);
        method_6033(10.0F);
    }
}
