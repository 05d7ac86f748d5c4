package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the game's DynamicRegistryManager, written from the project's calls: the
// registries a run puts in.
public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    // Adds a registry (setup)
    public <T> void put(class_5321<class_2378<T>> key, class_2378<T> registry) {
        registries.put(key, registry);
    }

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<class_2378<T>> key) {
        return (class_2378<T>) registries.get(key);
    }
}
