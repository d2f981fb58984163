// Stand-in for Minecraft's EnderDragonEntity (a boss).
package net.minecraft;

public class class_1510 extends class_1308 implements class_1569 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
        method_5996(class_5134.field_23716).setBaseValue(200.0);
        method_6033(200.0F);
    }
}
