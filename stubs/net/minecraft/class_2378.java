// Stand-in for Minecraft's Registry: ids mapped to objects, iterated in registration order.
package net.minecraft;

import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return registry.add(id, entry);
    }

    /** Adds an entry; an id can be taken only once. */
    <E extends T> E add(class_2960 id, E entry);

    class_2960 method_10221(T entry);

    T get(class_2960 id);

    Set<class_2960> getIds();
}
