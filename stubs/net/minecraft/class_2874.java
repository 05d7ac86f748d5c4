package net.minecraft;

// Stand-in for the game's DimensionType, written from the project's calls: sky light, and the
// flag the eyeblossom check reads.
public record class_2874(boolean comp_642, boolean comp_5219) {
}
