package net.minecraft;

// Stand-in for the game's ComponentType, written from the project's calls: compared by identity.
public final class class_9331 {
}
