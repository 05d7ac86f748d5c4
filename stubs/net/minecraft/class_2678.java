package net.minecraft;

// Stand-in for the game's GameJoinS2CPacket, written from the project's calls.
public class class_2678 implements class_2596 {
}
