package net.minecraft;

// Stand-in for the game's Registries, written from the project's calls: the item registry, whose
// default is air.
public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_12829("minecraft:air"));

    static {
        // Loads the items, which register themselves
        Object items = class_1802.field_8162;
    }

    private class_7923() {
    }
}
