/*
 * Holds the bullet entity type, registered under project-souls:bullet while the class's static
 * fields initialise. register() only logs, but calling a static method forces the class to
 * initialise, so the BULLET registration happens at that call if it has not happened already.
 */
package com.velretra.projectsouls.entity;

import com.velretra.projectsouls.ProjectSouls;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public final class ModEntities {

    /**
     * A 0.25 by 0.25 hitbox, sent to clients within 80 blocks and updated every tick so that fast
     * bullets stay in step.
     */
    public static final class_1299<BulletEntity> BULLET = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("project-souls", "bullet"),
            FabricEntityTypeBuilder.<BulletEntity>create(class_1311.field_17715, BulletEntity::new)
                    .dimensions(class_4048.method_18384(0.25F, 0.25F))
                    .trackRangeBlocks(80)
                    .trackedUpdateRate(1)
                    .build()
    );

    public static void register() {
        ProjectSouls.LOGGER.info("Registering Project Souls entities");
    }

    private ModEntities() {}
}
