// Stand-in for Minecraft's ServerWorld: a world on the server with particles, players and saved data.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 implements class_5425 {
    private final class_26 persistentStates;
    /** Particles spawned in this world, in order. */
    public final List<Particles> particles = new ArrayList<>();

    public record Particles(class_2394 type, double x, double y, double z, int count) {}

    public class_3218(class_26 persistentStates) {
        super(false);
        this.persistentStates = persistentStates;
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(particle, x, y, z, count));
        return count;
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : getEntities()) if (e instanceof class_3222 p && !p.method_31481()) players.add(p);
        return players;
    }
}
