package net.minecraft;

// Stand-in for the game's DataComponentTypes, written from the project's calls.
public final class class_9334 {
    public static final class_9331 field_53695 = new class_9331();

    private class_9334() {
    }
}
