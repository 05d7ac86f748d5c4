package net.minecraft;

// Stand-in for the game's BlockItem, written from the project's calls.
public class class_1747 extends class_1792 {
    public class_1747() {
        super(false);
    }
}
