package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

// Stand-in for the game's PalettedContainer, written from the project's calls: a plain array of
// states, with a count of those that are not air.
public class class_2841 {
    private final class_2680[] states = new class_2680[4096];
    int nonAir;

    class_2841() {
        Arrays.fill(states, class_2246.field_10124.method_9564());
    }

    class_2680 get(int x, int y, int z) {
        return states[y << 8 | z << 4 | x];
    }

    void set(int x, int y, int z, class_2680 state) {
        int i = y << 8 | z << 4 | x;
        nonAir += (state.method_26215() ? 0 : 1) - (states[i].method_26215() ? 0 : 1);
        states[i] = state;
    }

    public boolean method_19526(Predicate<class_2680> predicate) {
        for (class_2680 state : states) {
            if (predicate.test(state)) return true;
        }
        return false;
    }
}
