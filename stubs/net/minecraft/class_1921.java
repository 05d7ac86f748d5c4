package net.minecraft;

// Stand-in for the game's RenderLayer, written from the project's calls: the two layers drawn into.
public final class class_1921 {
    private static final class_1921 LINES = new class_1921();
    private static final class_1921 DEBUG_QUADS = new class_1921();

    private class_1921() {
    }

    public static class_1921 method_23594() {
        return LINES;
    }

    public static class_1921 method_49042() {
        return DEBUG_QUADS;
    }
}
