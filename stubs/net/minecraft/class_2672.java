package net.minecraft;

// Stand-in for the game's ChunkDataS2CPacket, written from the project's calls: the chunk it
// brings.
public class class_2672 implements class_2596 {
    private final int x;
    private final int z;

    public class_2672(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int method_11523() {
        return x;
    }

    public int method_11524() {
        return z;
    }
}
