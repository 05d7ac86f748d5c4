package net.minecraft;

// Stand-in for the game's Heightmap, written from the project's calls: read from the sections.
public class class_2902 {
    private final class_2818 chunk;

    class_2902(class_2818 chunk) {
        this.chunk = chunk;
    }

    // One above the highest block in the column that is not air
    public int method_12603(int x, int z) {
        class_2826[] sections = chunk.method_12006();
        for (int i = sections.length - 1; i >= 0; i--) {
            for (int y = 15; y >= 0; y--) {
                if (!sections[i].method_12254(x, y, z).method_26215()) return chunk.method_31607() + (i << 4) + y + 1;
            }
        }
        return chunk.method_31607();
    }

    public enum class_2903 {
        field_13197
    }
}
