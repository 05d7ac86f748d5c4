package net.minecraft;

// Stand-in for the game's Item, written from the project's calls: whether it is enchantable.
public class class_1792 {
    final boolean enchantable;

    public class_1792(boolean enchantable) {
        this.enchantable = enchantable;
    }

    public class_1799 method_7854() {
        return new class_1799(this, 1);
    }
}
