package net.minecraft;

// Stand-in for the game's World, written from the project's calls: the world keys, one instance
// each; the client world class_638 holds the rest.
public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_12829("minecraft:overworld"));
    public static final class_5321<class_1937> field_25180 = new class_5321<>(class_2960.method_12829("minecraft:the_nether"));
}
