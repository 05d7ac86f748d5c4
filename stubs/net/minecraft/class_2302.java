package net.minecraft;

// Stand-in for the game's CropBlock, written from the project's calls.
public class class_2302 extends class_2248 {
    public class_2302() {
        super(false, false, 0, 0, null, class_2741.field_12550);
    }

    public boolean method_9825(class_2680 state) {
        return state.method_11654(class_2741.field_12550) >= 7;
    }
}
