/*
 * Unlike the game's ChunkPos, this has no equals or hashCode.
 */
package net.minecraft;

// Stand-in for the game's ChunkPos, written from the project's calls.
public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public static long method_8331(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public static int method_8325(long packed) {
        return (int) (packed & 0xFFFFFFFFL);
    }

    public static int method_8332(long packed) {
        return (int) (packed >>> 32);
    }

    public long method_8324() {
        return method_8331(field_9181, field_9180);
    }

    public int method_8326() {
        return field_9181 << 4;
    }

    public int method_8328() {
        return field_9180 << 4;
    }
}
