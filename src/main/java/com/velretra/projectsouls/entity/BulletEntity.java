/*
 * Projectile that moves itself by its velocity each tick, stops at the first collision and removes
 * itself. It deals NORMAL_DAMAGE or BIG_DAMAGE depending on a boolean kept in the entity's tracked
 * data, so both sides read the same value. That boolean is also saved and loaded under the tag key
 * "Big". The shooter constructor sets the owner, the size flag and a start point just below the
 * shooter's eye, but sets no velocity. Damage, despawning and removal run only on the server side.
 */
package com.velretra.projectsouls.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

/**
 * Bullet projectile. Flies straight along its velocity; on hit it applies
 * damage, then despawns. Big bullets deal more damage.
 */
public class BulletEntity extends class_1676 {

    /** Stats. */
    public static final float NORMAL_DAMAGE = 15.0F;
    public static final float BIG_DAMAGE = 40.0F;

    /**
     * Counted in ticks against field_6012: 1200 ticks is 60 seconds at 20 ticks per second.
     */
    private static final int MAX_LIFETIME = 1200;

    /** Synced "big-ammo" flag. */
    private static final class_2940<Boolean> DATA_BIG =
            class_2945.method_12791(BulletEntity.class, class_2943.field_13323);

    public BulletEntity(class_1299<? extends BulletEntity> type, class_1937 level) {
        super(type, level);
        // Keep rendering even outside the camera frustum.
        this.field_5985 = true;
    }

    /**
     * Storing the shooter as owner is what lets method_26958 skip the shooter and lets the damage
     * source credit them.
     */
    public BulletEntity(class_1937 level, class_1309 shooter, boolean big) {
        this(ModEntities.BULLET, level);
        method_7432(shooter);
        setBig(big);
        class_243 eye = shooter.method_33571();
        // Spawns 0.1 below the shooter's eye so the bullet starts just under the line of sight.
        this.method_5814(eye.field_1352, eye.field_1351 - 0.1, eye.field_1350);
    }

    @Override
    public boolean method_5640(double distanceSq) {
        // Compares squared values, 256 * 256 = 65536, so no square root is needed.
        double range = 256.0;
        return distanceSq < (range * range);
    }

    @Override
    protected void method_5693() {
        // Registers the flag with a default of false, so a bullet made through the plain
        // constructor is a normal one until setBig is called.
        this.field_6011.method_12784(DATA_BIG, false);
    }

    public boolean isBig() {
        return this.field_6011.method_12789(DATA_BIG);
    }

    public void setBig(boolean big) {
        this.field_6011.method_12778(DATA_BIG, big);
    }

    /** Damage dealt on an entity hit. */
    public float getDamage() {
        return isBig() ? BIG_DAMAGE : NORMAL_DAMAGE;
    }

    @Override
    protected boolean method_26958(class_1297 entity) {
        // Excluding the owner keeps a bullet that starts inside the shooter from hitting them on
        // its first tick.
        return super.method_26958(entity) && entity != method_24921();
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Move via velocity and detect hits ourselves.
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        // Any hit type other than field_1333 is handed to method_7488 for the hit handlers below.
        if (hit.method_17783() != class_239.class_240.field_1333) {
            this.method_7488(hit);
        }
        // A server-side hit removes the bullet, so the move and lifetime checks are skipped once
        // that has happened.
        if (this.method_31481()) {
            return;
        }

        // Adds the full velocity to the position each tick. No drag or gravity is applied here, so
        // the path is a straight line.
        class_243 next = this.method_19538().method_1019(this.method_18798());
        this.method_5814(next.field_1352, next.field_1351, next.field_1350);

        if (!this.method_37908().field_9236) {
            // Despawn on lifetime guard or when off-world.
            if (this.field_6012 > MAX_LIFETIME || next.field_1351 < this.method_37908().method_31607() - 64) {
                this.method_31472();
            }
        }
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        if (!this.method_37908().field_9236) {
            // Builds the damage source from the bullet and its owner, with the amount from
            // getDamage: for example, 40 for a big bullet.
            result.method_17782().method_5643(this.method_48923().method_48811(this, this.method_24921()), getDamage());
            this.method_31472();
        }
    }

    @Override
    protected void method_24920(class_3965 result) {
        super.method_24920(result);
        if (!this.method_37908().field_9236) {
            this.method_31472();
        }
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Saving the flag lets a reloaded big bullet keep its 40 damage.
        tag.method_10556("Big", this.isBig());
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.setBig(tag.method_10577("Big"));
    }
}
