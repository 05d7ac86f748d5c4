package net.minecraft;

import java.util.function.Predicate;

// Stand-in for the game's ChunkSection, written from the project's calls: 4096 states.
public class class_2826 {
    private final class_2841 states = new class_2841();

    public class_2680 method_12254(int x, int y, int z) {
        return states.get(x, y, z);
    }

    void set(int x, int y, int z, class_2680 state) {
        states.set(x, y, z, state);
    }

    // Only air
    public boolean method_38292() {
        return states.nonAir == 0;
    }

    public boolean method_19523(Predicate<class_2680> predicate) {
        return states.method_19526(predicate);
    }

    public class_2841 method_12265() {
        return states;
    }
}
