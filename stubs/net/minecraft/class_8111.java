// Stand-in for Minecraft's DamageTypes.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42347 = of("out_of_world");
    class_5321<class_8110> field_44869 = of("generic_kill");
    class_5321<class_8110> GENERIC = of("generic");
    class_5321<class_8110> PLAYER_ATTACK = of("player_attack");
    class_5321<class_8110> MOB_ATTACK = of("mob_attack");
    class_5321<class_8110> THROWN = of("thrown");

    /**
     * These keys hold only the id, without Minecraft's damage-type registry.
     */
    private static class_5321<class_8110> of(String path) {
        return new class_5321<>(new class_2960("minecraft", path));
    }
}
