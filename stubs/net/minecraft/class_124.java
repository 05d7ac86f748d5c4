package net.minecraft;

// Stand-in for the game's Formatting, written from the project's calls: white, green, yellow, red.
public enum class_124 {
    field_1068,
    field_1060,
    field_1054,
    field_1061
}
