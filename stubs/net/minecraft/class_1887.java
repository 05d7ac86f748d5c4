package net.minecraft;

import java.util.Set;

// Stand-in for the game's Enchantment, written from the project's calls: its description and the
// items it is made for.
public record class_1887(class_2561 comp_2686, Set<class_1792> items) {
    public boolean method_60046(class_1799 stack) {
        return items.contains(stack.method_7909());
    }
}
