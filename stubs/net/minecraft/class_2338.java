package net.minecraft;

// Stand-in for the game's BlockPos (with what Vec3i holds), written from the project's calls.
public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    protected int x;
    protected int y;
    protected int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    // x in the top 26 bits, z in the next 26, y in the low 12
    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    public static int method_10061(long packed) {
        return (int) (packed >> 38);
    }

    public static int method_10083(long packed) {
        return (int) (packed << 26 >> 38);
    }

    public class_2338 method_10062() {
        return new class_2338(x, y, z);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2338 pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() {
        // This hashes the packed long, unlike the game's Vec3i, which mixes x, y and z
        // arithmetically.
        return Long.hashCode(method_10063());
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_25505(class_2338 pos, class_2350 direction) {
            return method_10103(pos.x + direction.method_10148(), pos.y + direction.method_10164(), pos.z + direction.method_10165());
        }
    }
}
