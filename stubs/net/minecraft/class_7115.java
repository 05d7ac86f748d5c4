package net.minecraft;

// Stand-in for the game's PropaguleBlock (age 0-4, hanging), written from the project's calls.
public class class_7115 extends class_2248 {
    public static final class_2769<Integer> field_37588 = new class_2769<>(0);
    public static final class_2769<Boolean> field_37591 = new class_2769<>(false);

    public class_7115() {
        super(false, false, 0, 0, null, field_37588, field_37591);
    }
}
