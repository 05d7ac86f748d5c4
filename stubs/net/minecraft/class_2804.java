package net.minecraft;

// Stand-in for the game's ChunkNibbleArray, written from the project's calls: nothing stored until
// the first set.
public class class_2804 {
    private byte[] levels;

    public int method_12139(int x, int y, int z) {
        return levels == null ? 0 : levels[y << 8 | z << 4 | x];
    }

    public void method_12145(int x, int y, int z, int value) {
        if (levels == null) levels = new byte[4096];
        levels[y << 8 | z << 4 | x] = (byte) value;
    }

    public boolean method_12146() {
        return levels == null;
    }

    public boolean method_51380() {
        return levels == null;
    }
}
