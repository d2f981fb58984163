// Stand-in for Fabric Loader's entrypoint runner: reads fabric.mod.json from the class path and calls the mod's starts.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public final class Entrypoints {

    public static JsonObject modJson() {
        // Reads only the first fabric.mod.json on the class path, while Fabric Loader gathers
        // every mod's metadata.
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Calls, in file order, each entrypoint of a kind: "main", "client" or "fabric-datagen". */
    public static void run(String kind) {
        JsonArray entries = modJson().getAsJsonObject("entrypoints").getAsJsonArray(kind);
        if (entries == null) return;
        for (JsonElement entry : entries) {
            Object start;
            try {
                // Only plain class-name strings work here, while Fabric Loader also accepts
                // objects with an adapter and value.
                start = Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + entry, e);
            }
            switch (kind) {
                case "main" -> ((ModInitializer) start).onInitialize();
                case "client" -> ((ClientModInitializer) start).onInitializeClient();
                case "fabric-datagen" -> ((DataGeneratorEntrypoint) start).onInitializeDataGenerator(new FabricDataGenerator());
                default -> throw new IllegalArgumentException("Unknown entrypoint kind " + kind);
            }
        }
    }

    private Entrypoints() {
    }
}
