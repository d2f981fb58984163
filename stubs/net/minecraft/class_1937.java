// Stand-in for Minecraft's World: entities, block states, time, sounds and box queries.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 {
    public final boolean field_9236;
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_1928 gameRules = new class_1928();
    private final class_8109 damageSources = new class_8109();
    private final class_1863 recipes = new class_1863();
    private long time;
    /** Sounds played in this world, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();

    public record PlayedSound(class_3414 sound, double x, double y, double z, float volume, float pitch) {}

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().intersects(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, e -> e != except && predicate.test(e));
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Every call is recorded, ignoring except and category; Minecraft's server sends the sound
        // to nearby players other than except.
        sounds.add(new PlayedSound(sound, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, volume, pitch));
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        sounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
    }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.getDefaultState());
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos.method_10062(), state);
    }

    /** The first non-air block on the segment, or a miss at its end. */
    public class_239 raycastBlocks(class_243 from, class_243 to) {
        class_243 step = to.method_1020(from);
        int n = (int) Math.ceil(Math.sqrt(step.dot(step)) * 8);
        for (int i = 0; i <= n && !blocks.isEmpty(); i++) {
            class_243 p = from.method_1019(step.multiply(n == 0 ? 0 : (double) i / n));
            class_2338 pos = class_2338.ofFloored(p.field_1352, p.field_1351, p.field_1350);
            if (method_8320(pos).method_26204() != class_2246.AIR) return new class_3965(p, false);
        }
        return new class_3965(to, true);
    }

    public class_1863 method_8433() {
        return recipes;
    }

    public class_5455 method_30349() {
        // Always empty here; Minecraft's world returns its loaded dynamic registries.
        return class_5455.EMPTY;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public long method_8510() {
        return time;
    }

    public int method_31607() {
        // Fixed at -64 here; Minecraft takes it from the dimension type, which gives 0 in the
        // Nether and End.
        return -64;
    }

    public class_8109 getDamageSources() {
        return damageSources;
    }

    /** One game tick: time moves on and every entity ticks; removed ones leave. */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.method_31481()) e.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
