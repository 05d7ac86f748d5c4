package net.minecraft;

// Stand-in for the game's GameOptions, written from the project's calls.
public class class_315 {
    public final class_304 field_1904 = new class_304();
    // View distance in chunks, as a run sets it
    public int viewDistance = 2;

    public int method_38521() {
        return viewDistance;
    }
}
