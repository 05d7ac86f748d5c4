package net.minecraft;

// Stand-in for the game's RegistryKeys, written from the project's calls.
public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = new class_5321<>(class_2960.method_12829("minecraft:enchantment"));

    private class_7924() {
    }
}
