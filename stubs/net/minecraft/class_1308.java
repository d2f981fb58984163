// Stand-in for Minecraft's MobEntity: a mob that is initialised as it spawns.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693() {
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData, class_2487 entityNbt) {
        return entityData;
    }

    /** Spawning as the game does it: initialise, then enter the world. */
    public static <T extends class_1308> T spawn(class_3218 world, T mob, double x, double y, double z) {
        mob.method_5814(x, y, z);
        mob.method_5943(world, new class_1266(), class_3730.NATURAL, null, null);
        world.method_8649(mob);
        return mob;
    }

    @Override
    protected void onDeath(class_1282 source) {
        super.onDeath(source);
        method_31472();
    }
}
