// Stand-in for Minecraft's ParticleType: a kind of particle, named by id.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    private final class_2960 id;

    protected class_2396(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
