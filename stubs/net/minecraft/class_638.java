package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the game's ClientWorld (with what World and WorldView hold), written from the
// project's calls. It keeps the chunks, light, time, biome and registries that a run puts in and
// computes nothing: no light propagation or world generation.
public class class_638 extends class_1937 {
    private final class_5321<class_1937> key;
    private final class_2874 dimension;
    private final int bottomY;
    private final int height;
    private final class_1959 biome;
    private final Map<Long, class_2818> chunks = new ConcurrentHashMap<>();
    private final class_631 chunkManager = new class_631(this);
    private final class_3568 lighting = new class_3568();
    private final class_5455 registries = new class_5455();
    public volatile long timeOfDay;

    public class_638(class_5321<class_1937> key, class_2874 dimension, int bottomY, int height, class_1959 biome) {
        this.key = key;
        this.dimension = dimension;
        this.bottomY = bottomY;
        this.height = height;
        this.biome = biome;
    }

    // Loads an empty (all air) chunk into the world
    public class_2818 loadChunk(int x, int z) {
        class_2818 chunk = new class_2818(new class_1923(x, z), bottomY, height);
        chunks.put(class_1923.method_8331(x, z), chunk);
        return chunk;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2818 chunk = method_31601(pos.method_10264()) ? null : method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
        if (chunk == null) return class_2246.field_10243.method_9564();
        return chunk.method_12006()[chunk.method_31602(pos.method_10264())]
                .method_12254(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15);
    }

    /**
     * Throws for an unloaded chunk or a height outside the world, where the game's world returns
     * false; no neighbour or light updates follow.
     */
    public void method_8501(class_2338 pos, class_2680 state) {
        class_2818 chunk = method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
        chunk.method_12006()[chunk.method_31602(pos.method_10264())]
                .set(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15, state);
    }

    public int method_8314(class_1944 type, class_2338 pos) {
        return lighting.method_15562(type).method_15543(pos);
    }

    public boolean method_8393(int x, int z) {
        return chunks.containsKey(class_1923.method_8331(x, z));
    }

    public class_2818 method_8497(int x, int z) {
        return chunks.get(class_1923.method_8331(x, z));
    }

    public class_631 method_2935() {
        return chunkManager;
    }

    public class_3568 method_22336() {
        return lighting;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_2874 method_8597() {
        return dimension;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public int method_8615() {
        return 63;
    }

    public int method_31607() {
        return bottomY;
    }

    public int method_31605() {
        return height;
    }

    public int method_31600() {
        return bottomY + height - 1;
    }

    public boolean method_31601(int y) {
        return y < bottomY || y >= bottomY + height;
    }

    /**
     * Every position gives the same biome with no key, where the game's world gives each
     * position's own registered entry.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return new class_6880<>(biome, null);
    }

    public class_5455 method_30349() {
        return registries;
    }
}
