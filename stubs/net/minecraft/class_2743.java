// Stand-in for Minecraft's EntityVelocityUpdateS2CPacket: carries an entity's new velocity.
package net.minecraft;

public record class_2743(java.util.UUID entity, class_243 velocity) implements class_2596<Object> {
    public class_2743(class_1297 entity) {
        this(entity.method_5667(), entity.method_18798());
    }
}
