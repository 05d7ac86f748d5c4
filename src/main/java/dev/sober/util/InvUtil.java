package dev.sober.util;

import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;

/**
 * Inventory helpers for the local player.
 */
public final class InvUtil {
    /**
     * The instance is captured once, when the class is first loaded.
     */
    private static final class_310 mc = class_310.method_1551();

    private InvUtil() {}

    /** Total count of {@code item} across the main inventory and hotbar. */
    public static int count(class_1792 item) {
        // Returns 0 instead of failing while there is no player.
        if (mc.field_1724 == null) return 0;
        int total = 0;
        // Indices 0–35 are the hotbar (0–8) plus the main inventory (9–35). Higher indices are
        // never counted.
        for (int i = 0; i < 36; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }

    public static boolean has(class_1792 item) {
        // Covers the same 0–35 range as count(), but stops at the first match.
        return find(item, 0, 35) != -1;
    }

    /** First hotbar slot (0–8) holding {@code item}, or -1. */
    public static int findHotbar(class_1792 item) {
        return find(item, 0, 8);
    }

    /** First main-inventory slot (9–35) holding {@code item}, or -1. */
    public static int findMain(class_1792 item) {
        return find(item, 9, 35);
    }

    /**
     * Both bounds are inclusive. Returns -1 when there is no player or nothing matches.
     */
    private static int find(class_1792 item, int from, int to) {
        if (mc.field_1724 == null) return -1;
        for (int i = from; i <= to; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_31574(item)) return i;
        }
        return -1;
    }

    /** Switches the held hotbar slot. */
    public static void select(int hotbarSlot) {
        if (mc.field_1724 != null) mc.field_1724.method_31548().method_61496(hotbarSlot);
    }

    /** Swaps an inventory slot into a hotbar slot via a swap click in the player's own screen handler. */
    public static void moveToHotbar(int inventorySlot, int hotbarSlot) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        // Hotbar slots 0–8 sit at 36–44 in the player screen handler
        int screenSlot = inventorySlot < 9 ? inventorySlot + 36 : inventorySlot;
        // Example: inventory slot 4 becomes screen slot 40, and slot 20 stays 20. hotbarSlot is
        // passed as the click's button argument.
        mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, screenSlot, hotbarSlot, class_1713.field_7791, mc.field_1724);
    }
}
