/*
 * Scans the chunks around a center, nearest first, for positions below y=0 whose block light is at
 * least minLight and higher than the sky light there, and records each as position to light level.
 * The work is spread over repeated collect calls, each capped at 16 chunks and about 2 ms, so the
 * caller keeps calling until it returns true and then reads hits().
 */
package dev.sober.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2804;
import net.minecraft.class_3562;
import net.minecraft.class_3568;
import net.minecraft.class_4076;
import net.minecraft.class_638;

public final class LightSnapshot {
    /**
     * Once this many hits are stored, the remaining chunks are dropped and the snapshot counts as
     * complete.
     */
    private static final int MAX_HITS = 250_000;
    /**
     * Chunks still to scan, taken from the front so nearer chunks come first.
     */
    private final ArrayDeque<class_1923> chunks;
    /**
     * Grows across collect calls; hits() hands out this live map rather than a copy.
     */
    private final Map<class_2338, Integer> hits = new HashMap<>();
    private final int minLight;

    /**
     * Queues a (2r+1)×(2r+1) square of chunks, so radius 2 gives 25; a negative radius queues
     * nothing and the first collect returns true.
     */
    public LightSnapshot(class_1923 center, int radius, int minLight) {
        this.minLight = minLight;
        List<class_1923> ordered = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) ordered.add(new class_1923(center.field_9181 + x, center.field_9180 + z));
        }
        // Orders by squared distance to the center, so an offset of (1,2) with 5 is scanned before
        // (2,2) with 8.
        ordered.sort(Comparator.comparingInt(p -> (p.field_9181 - center.field_9181) * (p.field_9181 - center.field_9181) + (p.field_9180 - center.field_9180) * (p.field_9180 - center.field_9180)));
        this.chunks = new ArrayDeque<>(ordered);
    }

    public Map<class_2338, Integer> hits() {
        return hits;
    }

    /** Runs a strict time/chunk slice and reports whether the snapshot is complete. */
    public boolean collect(class_638 level) {
        long started = System.nanoTime();
        int tested = 0;
        // The count also includes unloaded chunks that are skipped, and the 2 ms limit is checked
        // only between chunks, so a chunk that has started is always finished.
        while (!chunks.isEmpty() && tested++ < 16 && System.nanoTime() - started < 2_000_000L) {
            class_1923 pos = chunks.removeFirst();
            // Chunks that are not loaded are removed for good, not retried later.
            if (!level.method_2935().method_12123(pos.field_9181, pos.field_9180)) continue;
            class_3568 lighting = level.method_2935().method_12130();
            class_3562 blockLight = lighting.method_15562(class_1944.field_9282);
            class_3562 skyLight = lighting.method_15562(class_1944.field_9284);
            class_2338.class_2339 cursor = new class_2338.class_2339();
            // Only sections below y=0 are scanned
            for (int sy = level.method_31607() >> 4; sy < 0; sy++) {
                class_2804 block = blockLight.method_15544(class_4076.method_18676(pos.field_9181, sy, pos.field_9180));
                if (block == null || block.method_12146()) continue;
                for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
                    int light = block.method_12139(x, y, z);
                    if (light < minLight) continue;
                    // Converts to world coordinates, so chunk x 3 with local x 5 gives 53.
                    cursor.method_10103((pos.field_9181 << 4) + x, (sy << 4) + y, (pos.field_9180 << 4) + z);
                    if (light > skyLight.method_15543(cursor)) hits.put(cursor.method_10062(), light);
                    if (hits.size() >= MAX_HITS) {
                        chunks.clear();
                        return true;
                    }
                }
            }
        }
        // False means chunks remain and another slice is needed.
        return chunks.isEmpty();
    }
}
