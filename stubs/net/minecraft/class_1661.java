package net.minecraft;

import java.util.Arrays;

// Stand-in for the game's PlayerInventory, written from the project's calls: 36 stacks, 0-8 the
// hotbar, and the selected hotbar slot.
public class class_1661 {
    private final class_1799[] stacks = new class_1799[36];
    private int selected;

    public class_1661() {
        Arrays.fill(stacks, new class_1799(class_1802.field_8162, 0));
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    public int method_67532() {
        return selected;
    }

    public void method_61496(int slot) {
        selected = slot;
    }
}
