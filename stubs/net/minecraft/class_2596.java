package net.minecraft;

// Stand-in for the game's Packet, written from the project's calls.
public interface class_2596 {
}
