package net.minecraft;

// Stand-in for the game's Property (int, boolean and enum properties alike), written from the
// project's calls: compared by identity, with the value a default state takes.
public final class class_2769<T> {
    final T defaultValue;

    public class_2769(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
