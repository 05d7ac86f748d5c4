package net.minecraft;

// Stand-in for the game's LeavesBlock, written from the project's calls.
public class class_2397 extends class_2248 {
    public class_2397() {
        super(false, true, 1, 0, null, class_2741.field_12541, class_2741.field_12514);
    }
}
