package net.minecraft;

// Stand-in for the game's FluidTags, written from the project's calls.
public final class class_3486 {
    public static final class_6862<class_3611> field_15517 = new class_6862<>();

    private class_3486() {
    }
}
