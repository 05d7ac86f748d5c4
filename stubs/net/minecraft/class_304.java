package net.minecraft;

// Stand-in for the game's KeyBinding, written from the project's calls: pressed is a flag a run sets.
public class class_304 {
    public boolean pressed;

    public boolean method_1434() {
        return pressed;
    }
}
