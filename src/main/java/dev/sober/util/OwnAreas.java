/*
 * Keeps sets of packed chunk positions per key, with each key built by currentKey from the server
 * and dimension, and stores them in a JSON file. The file is read lazily on first access, and add
 * and clear rewrite it at once, but only when something changes. reset drops memory so the next
 * access reads the file again. All public access is synchronized on the class.
 */
package dev.sober.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.sober.SoberClient;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1923;
import net.minecraft.class_310;

/**
 * Client-side, per-server-per-world record of chunks marked as your own areas, persisted as JSON in
 * the config directory.
 */
public final class OwnAreas {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("soberclient-areas.json");
    private static final Gson GSON = new Gson();
    /**
     * Key to a set of chunk positions packed into longs; sets stay in the map even when empty.
     */
    private static final Map<String, Set<Long>> AREAS = new HashMap<>();
    /**
     * Set before the file is read, so a failed read is not retried until reset.
     */
    private static boolean loaded;

    private OwnAreas() {}

    /** A stable identity for the current server+dimension, or null when not in a world. */
    public static String currentKey() {
        // Joins the lowercased server address, or the singleplayer name, with the dimension id
        // using "|".
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return null;
        String server;
        if (mc.method_1558() != null) server = mc.method_1558().field_3761.toLowerCase();
        else if (mc.method_1576() != null) server = "singleplayer:" + mc.method_1576().method_27728().method_150();
        else server = "unknown";
        return server + "|" + mc.field_1687.method_27983().method_29177();
    }

    public static synchronized Set<Long> get(String key) {
        load();
        // Creates and keeps an empty set for unknown keys; the set is live, so a caller's own
        // edits are not written until the next add or clear saves.
        return AREAS.computeIfAbsent(key, k -> new HashSet<>());
    }

    public static synchronized void add(String key, class_1923 pos) {
        // Saves only when the chunk was newly added, so adding a duplicate touches no file.
        if (get(key).add(pos.method_8324())) save();
    }

    public static synchronized void clear(String key) {
        // The get call guarantees the key exists, so the AREAS.get below is never null.
        if (get(key).isEmpty()) return;
        AREAS.get(key).clear();
        save();
    }

    /** Drops every loaded record so the next load() re-reads the (possibly edited) file from disk. */
    public static synchronized void reset() {
        // Nothing is saved here; unsaved changes are lost only if some exist, which add and clear
        // never leave.
        AREAS.clear();
        loaded = false;
    }

    /** Whether this chunk, or one within {@code radius} chunks of it, is a recorded own area. */
    public static synchronized boolean isNear(String key, class_1923 pos, int radius) {
        for (long packed : get(key)) {
            int cx = class_1923.method_8325(packed);
            int cz = class_1923.method_8332(packed);
            // A square check, so radius 1 around chunk (10,10) matches every chunk from 9 to 11 on
            // both axes; every recorded chunk is compared.
            if (Math.abs(cx - pos.field_9181) <= radius && Math.abs(cz - pos.field_9180) <= radius) return true;
        }
        return false;
    }

    private static void load() {
        if (loaded) return;
        loaded = true;
        if (!Files.exists(FILE)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(FILE, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Set<Long> set = new HashSet<>();
                // A value that isn't an array of numbers throws, which is logged below, and keys
                // put before it stay loaded.
                for (JsonElement element : entry.getValue().getAsJsonArray()) set.add(element.getAsLong());
                AREAS.put(entry.getKey(), set);
            }
        } catch (Exception e) {
            SoberClient.LOG.error("Could not load own areas", e);
        }
    }

    private static void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, Set<Long>> entry : AREAS.entrySet()) {
            // Empty sets are left out, so a cleared key vanishes from the file.
            if (entry.getValue().isEmpty()) continue;
            JsonArray array = new JsonArray();
            for (long packed : entry.getValue()) array.add(packed);
            root.add(entry.getKey(), array);
        }
        try {
            Files.createDirectories(FILE.getParent());
            // The whole file is rewritten each time; failures are only logged, and the in-memory
            // state is kept.
            Files.writeString(FILE, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (Exception e) {
            SoberClient.LOG.error("Could not save own areas", e);
        }
    }
}
