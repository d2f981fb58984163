package com.velretra.projectsouls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * World settings, kept as JSON in config/project-souls.json and changed in game with
 * /projectsouls set.
 */
public final class ProjectSoulsConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static ProjectSoulsConfig instance = new ProjectSoulsConfig();

    /** Each soul can only be held by one player. */
    public boolean exclusiveSouls = true;
    /** Chance (0-100) that a hostile mob spawns buffed with Hope. */
    public int hopeMobChancePercent = 10;
    /** Mobs shatter a soul heart on death. */
    public boolean mobSoulHearts = true;

    public static ProjectSoulsConfig get() {
        return instance;
    }

    /**
     * A missing or unreadable file gives the defaults; missing keys keep theirs. The result is
     * written back, so the file always lists every setting.
     */
    public static void load() {
        Path file = file();
        instance = new ProjectSoulsConfig();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                ProjectSoulsConfig read = GSON.fromJson(reader, ProjectSoulsConfig.class);
                if (read != null) instance = read;
            } catch (IOException | JsonParseException e) {
                ProjectSouls.LOGGER.warn("Could not read " + file + ", using defaults: " + e);
            }
        }
        save();
    }

    public static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            ProjectSouls.LOGGER.warn("Could not save " + file + ": " + e);
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("project-souls.json");
    }
}
