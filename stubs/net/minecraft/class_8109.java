// Stand-in for Minecraft's DamageSources: builds damage sources.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 player) {
        return new class_1282(class_8111.PLAYER_ATTACK, player, player);
    }

    public class_1282 method_48811(class_1297 source, class_1297 attacker) {
        return new class_1282(class_8111.THROWN, source, attacker);
    }

    public class_1282 mobAttack(class_1309 mob) {
        return new class_1282(class_8111.MOB_ATTACK, mob, mob);
    }

    /**
     * Each call builds a new source, whereas Minecraft's DamageSources returns one cached
     * instance.
     */
    public class_1282 generic() {
        return new class_1282(class_8111.GENERIC, null, null);
    }

    public class_1282 outOfWorld() {
        return new class_1282(class_8111.field_42347, null, null);
    }

    public class_1282 kill() {
        return new class_1282(class_8111.field_44869, null, null);
    }
}
