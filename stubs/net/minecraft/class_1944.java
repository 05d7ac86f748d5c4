package net.minecraft;

// Stand-in for the game's LightType, written from the project's calls.
public enum class_1944 {
    field_9284,
    field_9282
}
