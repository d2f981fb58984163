/*
 * Keeps a world-saved map from player UUID to chosen soul, created or loaded on first get and
 * stored as an "owners" compound of UUID string to soul id. Every change marks the data dirty so
 * the next save writes it.
 */
package com.velretra.projectsouls.soul;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.server.MinecraftServer;

/**
 * World-saved record of which player chose which soul — the source of truth behind the
 * exclusive-locks option.
 */
public final class TakenSouls extends class_18 {

    private static final String NAME = "project_souls_taken";

    private final Map<UUID, Soul> owners = new HashMap<>();

    public static TakenSouls get(MinecraftServer server) {
        return server.method_30002().method_17983()
                .method_17924(TakenSouls::load, TakenSouls::new, NAME);
    }

    /**
     * Scans in HashMap order and returns the first holder, or null; nothing here stops two players
     * holding one soul, so with several holders the pick is arbitrary.
     */
    public UUID ownerOf(Soul soul) {
        for (Map.Entry<UUID, Soul> entry : owners.entrySet()) {
            if (entry.getValue() == soul) return entry.getKey();
        }
        return null;
    }

    public boolean isTakenByOther(Soul soul, UUID player) {
        UUID owner = ownerOf(soul);
        return owner != null && !owner.equals(player);
    }

    /**
     * Only a real change marks the data dirty, so the join-time re-assert of an unchanged soul
     * writes nothing.
     */
    public void assign(UUID player, Soul soul) {
        if (owners.get(player) != soul) {
            owners.put(player, soul);
            method_80();
        }
    }

    public void clear(UUID player) {
        if (owners.remove(player) != null) method_80();
    }

    public Set<Soul> takenSouls() {
        Set<Soul> set = EnumSet.noneOf(Soul.class);
        set.addAll(owners.values());
        return set;
    }

    /**
     * Entries with an unknown soul id or a key that is not a UUID are dropped instead of failing
     * the load.
     */
    public static TakenSouls load(class_2487 tag) {
        TakenSouls data = new TakenSouls();
        class_2487 map = tag.method_10562("owners");
        for (String key : map.method_10541()) {
            Soul soul = Soul.byId(map.method_10558(key));
            if (soul == null) continue;
            try {
                data.owners.put(UUID.fromString(key), soul);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2487 map = new class_2487();
        owners.forEach((uuid, soul) -> map.method_10582(uuid.toString(), soul.getId()));
        tag.method_10566("owners", map);
        return tag;
    }
}
