// Stand-in for Minecraft's WitherEntity (a boss).
package net.minecraft;

public class class_1528 extends class_1588 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
        method_5996(class_5134.field_23716).setBaseValue(300.0);
        method_6033(300.0F);
    }
}
