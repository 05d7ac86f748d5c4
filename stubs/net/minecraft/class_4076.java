package net.minecraft;

// Stand-in for the game's ChunkSectionPos, written from the project's calls: equal when the
// coordinates are.
public record class_4076(int x, int y, int z) {
    public static class_4076 method_18676(int x, int y, int z) {
        return new class_4076(x, y, z);
    }
}
