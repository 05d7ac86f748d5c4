package net.minecraft;

// Stand-in for the game's BlockTags, written from the project's calls: the two snow-layer tags.
public final class class_3481 {
    public static final class_6862<class_2248> field_39104 = new class_6862<>();
    public static final class_6862<class_2248> field_39105 = new class_6862<>();

    private class_3481() {
    }
}
