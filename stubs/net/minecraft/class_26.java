// Stand-in for Minecraft's PersistentStateManager: world data files in <world>/data/<id>.dat.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Path dir;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = dir.resolve(key + ".dat");
            // An unreadable file throws here, whereas Minecraft logs the error and falls back to a
            // new state.
            return Files.exists(file) ? readFunction.apply(class_2487.read(file).method_10562("data")) : supplier.get();
        });
    }

    /** Writes every dirty state. */
    public void save() {
        loaded.forEach((id, state) -> {
            if (!state.isDirty()) return;
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487()));
            root.write(dir.resolve(id + ".dat"));
            state.setDirty(false);
        });
    }
}
