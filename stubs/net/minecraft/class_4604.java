package net.minecraft;

// Stand-in for the game's Frustum, written from the project's calls: made with the box it can see.
public class class_4604 {
    private final class_238 view;

    public class_4604(class_238 view) {
        this.view = view;
    }

    // True when the box meets the visible box
    public boolean method_23093(class_238 box) {
        return box.field_1323 <= view.field_1320 && box.field_1320 >= view.field_1323
                && box.field_1322 <= view.field_1325 && box.field_1325 >= view.field_1322
                && box.field_1321 <= view.field_1324 && box.field_1324 >= view.field_1321;
    }
}
