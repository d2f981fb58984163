// Stand-in for Minecraft's ProjectileEntity: an entity with an owner that is shot and hits things.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerId;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.method_5667();
    }

    public class_1297 method_24921() {
        if (owner == null && ownerId != null) {
            for (class_1297 e : world.getEntities()) if (e.method_5667().equals(ownerId)) owner = e;
        }
        return owner;
    }

    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_5819 r = class_5819.method_43047();
        class_243 v = new class_243(x, y, z).method_1029();
        v = new class_243(v.field_1352 + r.nextGaussian() * 0.0075 * divergence, v.field_1351 + r.nextGaussian() * 0.0075 * divergence,
                v.field_1350 + r.nextGaussian() * 0.0075 * divergence).multiply(speed);
        method_18800(v.field_1352, v.field_1351, v.field_1350);
        setRotation((float) Math.toDegrees(Math.atan2(-v.field_1352, v.field_1350)),
                (float) Math.toDegrees(-Math.atan2(v.field_1351, Math.hypot(v.field_1352, v.field_1350))));
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
        else if (hit instanceof class_3965 blockHit) method_24920(blockHit);
    }

    protected boolean method_26958(class_1297 entity) {
        // No alive check and no rule keeping a fresh projectile off its owner, unlike Minecraft.
        return entity.canHit() && !entity.method_7325();
    }

    protected void method_7454(class_3966 hit) {
    }

    protected void method_24920(class_3965 hit) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
        // Stores the owner as a string; Minecraft stores it as a UUID int array.
        if (ownerId != null) tag.method_10582("Owner", ownerId.toString());
    }

    @Override
    protected void method_5749(class_2487 tag) {
        if (tag.method_10545("Owner")) ownerId = UUID.fromString(tag.method_10558("Owner"));
    }
}
