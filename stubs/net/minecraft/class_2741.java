/*
 * These properties have no names or allowed ranges, so any value passes; the game rejects values
 * out of range.
 */
package net.minecraft;

// Stand-in for the game's Properties, written from the project's calls.
public final class class_2741 {
    public static final class_2769<Boolean> field_12489 = new class_2769<>(false);
    public static final class_2769<Boolean> field_12487 = new class_2769<>(false);
    public static final class_2769<Boolean> field_12540 = new class_2769<>(false);
    public static final class_2769<Boolean> field_12527 = new class_2769<>(false);
    public static final class_2769<Boolean> field_12514 = new class_2769<>(false);
    public static final class_2769<Integer> field_12556 = new class_2769<>(0);
    public static final class_2769<Integer> field_12497 = new class_2769<>(0);
    public static final class_2769<Integer> field_12550 = new class_2769<>(0);
    public static final class_2769<Integer> field_12498 = new class_2769<>(0);
    public static final class_2769<Integer> field_12517 = new class_2769<>(0);
    public static final class_2769<Integer> field_12549 = new class_2769<>(0);
    public static final class_2769<Integer> field_12541 = new class_2769<>(7);
    public static final class_2769<class_2350> field_12525 = new class_2769<>(class_2350.field_11036);

    private class_2741() {
    }
}
