package net.minecraft;

// Stand-in for the game's VoxelShape, written from the project's calls: a full cube or empty.
public final class class_265 {
    static final class_265 FULL_CUBE = new class_265(false);
    static final class_265 EMPTY = new class_265(true);

    private final boolean empty;

    private class_265(boolean empty) {
        this.empty = empty;
    }

    public boolean method_1110() {
        return empty;
    }
}
