package net.minecraft;

// Stand-in for the game's ClientChunkManager, written from the project's calls: a view of the
// world's chunks and light.
public class class_631 {
    private final class_638 world;

    class_631(class_638 world) {
        this.world = world;
    }

    public boolean method_12123(int x, int z) {
        return world.method_8393(x, z);
    }

    public class_2818 method_21730(int x, int z) {
        return world.method_8497(x, z);
    }

    public class_3568 method_12130() {
        return world.method_22336();
    }
}
