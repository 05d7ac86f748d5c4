package net.minecraft;

// Stand-in for the game's Hand, written from the project's calls.
public enum class_1268 {
    field_5808
}
