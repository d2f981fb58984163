// Stand-in for Minecraft's ProjectileUtil: what a moving entity runs into during its next step.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    public static class_239 method_49997(class_1297 entity, Predicate<class_1297> predicate) {
        class_1937 world = entity.method_37908();
        class_243 from = entity.method_19538();
        class_243 to = from.method_1019(entity.method_18798());
        class_239 hit = world.raycastBlocks(from, to);
        if (hit.method_17783() != class_239.class_240.field_1333) to = hit.getPos();
        class_238 area = entity.method_5829().method_1012(to.field_1352 - from.field_1352, to.field_1351 - from.field_1351,
                to.field_1350 - from.field_1350).method_1014(1.0);
        double best = Double.MAX_VALUE;
        for (class_1297 other : world.method_8333(entity, area, predicate)) {
            var point = other.method_5829().method_1014(0.3).raycast(from, to);
            if (point.isPresent() && from.squaredDistanceTo(point.get()) < best) {
                best = from.squaredDistanceTo(point.get());
                hit = new class_3966(other, point.get());
            }
        }
        return hit;
    }

    private class_1675() {}
}
