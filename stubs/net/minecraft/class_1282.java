// Stand-in for Minecraft's DamageSource: a damage type with the direct source and the attacker.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.equals(key);
    }

    public class_1297 getSource() {
        return source;
    }

    public class_1297 getAttacker() {
        return attacker;
    }

    /** Out-of-world and kill damage get through invulnerability and shields. */
    public boolean bypassesProtection() {
        return method_49708(class_8111.field_42347) || method_49708(class_8111.field_44869);
    }

    @Override
    public String toString() {
        return type.id().toString();
    }
}
