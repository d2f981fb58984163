// Stand-in for Minecraft's NbtCompound: a map of named values, stored to disk in a small binary form.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /**
     * Returns the value just stored, whereas Minecraft's put returns the value the key held
     * before, or null.
     */
    public class_2520 method_10566(String key, class_2520 value) {
        values.put(key, value);
        return value;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    /**
     * Gives true only for a stored Boolean. Minecraft keeps booleans as bytes, so there an int
     * read of a boolean key gives 1, while this stub gives 0.
     */
    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public class_2487 copy() {
        class_2487 c = new class_2487();
        values.forEach((k, v) -> c.values.put(k, v instanceof class_2487 n ? n.copy() : v));
        return c;
    }

    public void write(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
                write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class_2487 read(Path file) {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Uses its own layout: an entry count, then for each entry its key, a one-byte kind and the
     * value. This is not the NBT tag format Minecraft writes.
     */
    private void write(DataOutputStream out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeUTF(e.getKey());
            Object v = e.getValue();
            if (v instanceof String s) { out.writeByte(0); out.writeUTF(s); }
            else if (v instanceof Integer i) { out.writeByte(1); out.writeInt(i); }
            else if (v instanceof Boolean b) { out.writeByte(2); out.writeBoolean(b); }
            else if (v instanceof Double d) { out.writeByte(3); out.writeDouble(d); }
            else { out.writeByte(4); ((class_2487) v).write(out); }
        }
    }

    private static class_2487 read(DataInputStream in) throws IOException {
        class_2487 tag = new class_2487();
        for (int n = in.readInt(); n > 0; n--) {
            String key = in.readUTF();
            tag.values.put(key, switch (in.readByte()) {
                case 0 -> in.readUTF();
                case 1 -> in.readInt();
                case 2 -> in.readBoolean();
                case 3 -> in.readDouble();
                default -> read(in);
            });
        }
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
