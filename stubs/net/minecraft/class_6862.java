package net.minecraft;

// Stand-in for the game's TagKey, written from the project's calls: compared by identity.
public final class class_6862<T> {
}
