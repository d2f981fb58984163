// Stand-in for Minecraft's Identifier: a namespace and a path, written "namespace:path".
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        // Empty parts fail the + patterns, so ":path" throws, whereas Minecraft accepts empty
        // parts and reads a leading colon as the minecraft namespace.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    /** Parses "namespace:path"; without a colon the namespace is minecraft. */
    public static class_2960 of(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
