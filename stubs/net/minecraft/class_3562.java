package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the game's ChunkLightingView, written from the project's calls: light levels by
// section, as a run stores them.
public class class_3562 {
    private final Map<class_4076, class_2804> sections = new ConcurrentHashMap<>();

    // Stores a level at a position (setup)
    public void set(class_2338 pos, int level) {
        sections.computeIfAbsent(section(pos), key -> new class_2804())
                .method_12145(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15, level);
    }

    public class_2804 method_15544(class_4076 pos) {
        return sections.get(pos);
    }

    public int method_15543(class_2338 pos) {
        class_2804 data = sections.get(section(pos));
        return data == null ? 0 : data.method_12139(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15);
    }

    private static class_4076 section(class_2338 pos) {
        return class_4076.method_18676(pos.method_10263() >> 4, pos.method_10264() >> 4, pos.method_10260() >> 4);
    }
}
