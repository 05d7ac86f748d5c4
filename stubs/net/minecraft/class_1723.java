package net.minecraft;

// Stand-in for the game's PlayerScreenHandler, written from the project's calls.
public class class_1723 {
    public int field_7763;
}
