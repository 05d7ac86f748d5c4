package net.minecraft;

// Stand-in for the game's ChunkLightProvider, written from the project's calls.
public final class class_3558 {
    private class_3558() {
    }

    // 16 when the upper block is a full cube, else the opacity given
    public static int method_20049(class_2680 state, class_2680 upper, class_2350 direction, int opacity) {
        return upper.method_26204().solid ? 16 : opacity;
    }
}
