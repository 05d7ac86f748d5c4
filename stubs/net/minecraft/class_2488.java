package net.minecraft;

// Stand-in for the game's SnowBlock (snow layers 1-8), written from the project's calls.
public class class_2488 extends class_2248 {
    public static final class_2769<Integer> field_11518 = new class_2769<>(1);

    public class_2488() {
        super(false, false, 0, 0, null, field_11518);
    }
}
