package net.minecraft;

// Stand-in for the game's ItemStack, written from the project's calls: an item and a count.
public class class_1799 {
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    // The only component here is the enchantable one
    public boolean method_57826(class_9331 type) {
        return type == class_9334.field_53695 && item.enchantable;
    }
}
