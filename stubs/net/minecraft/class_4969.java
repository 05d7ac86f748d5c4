package net.minecraft;

// Stand-in for the game's RespawnAnchorBlock (charges 0-4), written from the project's calls.
public class class_4969 extends class_2248 {
    public static final class_2769<Integer> field_23153 = new class_2769<>(0);

    public class_4969() {
        super(false, true, 15, 0, null, field_23153);
    }
}
