package net.minecraft;

// Stand-in for the game's ActionResult, written from the project's calls: what an interaction
// answers; the mod does not read it.
public final class class_1269 {
}
