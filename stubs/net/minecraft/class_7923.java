// Stand-in for Minecraft's Registries: the game's registries, filled with the vanilla entries on first use.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new MapRegistry<>(null);
    public static final class_7922<class_2248> field_41175 = new MapRegistry<>(new class_2960("minecraft", "air"));
    public static final class_7922<class_1299<?>> field_41177 = new MapRegistry<>(new class_2960("minecraft", "pig"));
    public static final class_7922<class_1792> field_41178 = new MapRegistry<>(new class_2960("minecraft", "air"));
    public static final class_2378<class_1761> field_44687 = new MapRegistry<>(null);

    static {
        // the vanilla entries register themselves when their holder classes load
        Object[] bootstrap = {class_2246.AIR, class_1802.AIR, class_3417.field_14581};
    }

    private class_7923() {
    }

    /** A map-backed registry; with a default id it is a defaulted registry. */
    public static final class MapRegistry<T> implements class_7922<T> {
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> ids = new IdentityHashMap<>();
        private final class_2960 defaultId;

        public MapRegistry(class_2960 defaultId) {
            this.defaultId = defaultId;
        }

        /**
         * No freezing happens here, so adds succeed at any time, whereas the game's registries
         * throw on any add once they are frozen after loading.
         */
        @Override
        public <E extends T> E add(class_2960 id, E entry) {
            if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration for " + id);
            byId.put(id, entry);
            ids.put(entry, id);
            return entry;
        }

        @Override
        public class_2960 method_10221(T entry) {
            return ids.getOrDefault(entry, defaultId);
        }

        @Override
        public T get(class_2960 id) {
            T entry = byId.get(id);
            return entry != null || defaultId == null ? entry : byId.get(defaultId);
        }

        @Override
        public Set<class_2960> getIds() {
            return Collections.unmodifiableSet(byId.keySet());
        }

        @Override
        public class_2960 getDefaultId() {
            return defaultId;
        }

        @Override
        public Iterator<T> iterator() {
            return Collections.unmodifiableCollection(byId.values()).iterator();
        }
    }
}
