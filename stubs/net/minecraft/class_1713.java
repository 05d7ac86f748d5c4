package net.minecraft;

// Stand-in for the game's SlotActionType, written from the project's calls.
public enum class_1713 {
    field_7791
}
