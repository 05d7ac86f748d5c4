package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

// Stand-in for the game's Registry (and DefaultedRegistry), written from the project's calls:
// values by id in the order a run adds them; an unknown id gives the default id's value.
public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final class_2960 defaultId;

    public class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    // Registers a value (setup)
    public T add(String id, T value) {
        entries.put(class_2960.method_12829(id), value);
        return value;
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }

    public T method_63535(class_2960 id) {
        return entries.getOrDefault(id, entries.get(defaultId));
    }

    public class_2960 method_10221(T value) {
        for (Map.Entry<class_2960, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return defaultId;
    }

    public Stream<class_6880<T>> method_42017() {
        return entries.entrySet().stream().map(entry -> new class_6880<>(entry.getValue(), new class_5321<>(entry.getKey())));
    }
}
