/*
 * Checks InvUtil's lookups and moves against the player's inventory. The setup puts 3 GLOW in slot
 * 8, 5 GLOW in slot 20 and one TOTEM in slot 35. The last test checks that a null interaction
 * manager or a null player makes lookups return empty results and makes moves do nothing.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sober.TestGame;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InvUtilTest {
    private static final class_1792 GLOW = class_1802.field_8801, TOTEM = class_1802.field_8288;
    private class_1661 inv;

    @BeforeEach
    void setUp() {
        TestGame.overworld();
        inv = TestGame.mc.field_1724.method_31548();
        inv.method_5447(8, new class_1799(GLOW, 3));
        inv.method_5447(20, new class_1799(GLOW, 5));
        inv.method_5447(35, new class_1799(TOTEM, 1));
    }

    @Test
    void findsAndCountsAcrossSlots() {
        // count adds up across slots: 3 + 5 = 8.
        assertEquals(8, InvUtil.count(GLOW));
        assertTrue(InvUtil.has(TOTEM));
        assertFalse(InvUtil.has(class_1802.field_8598));
        // findHotbar only looks at slots 0 to 8, so the TOTEM in 35 gives -1. findMain returns 20
        // for GLOW even though slot 8 also holds GLOW, so it skips the hotbar.
        assertEquals(8, InvUtil.findHotbar(GLOW));
        assertEquals(20, InvUtil.findMain(GLOW));
        assertEquals(-1, InvUtil.findHotbar(TOTEM));
        assertEquals(35, InvUtil.findMain(TOTEM));
        InvUtil.select(5);
        assertEquals(5, inv.method_67532());
    }

    @Test
    void moveToHotbarSwapsIntoHotbarSlot() {
        // The move swaps the two slots, which leaves slot 20 empty.
        InvUtil.moveToHotbar(20, 1);
        assertEquals(GLOW, inv.method_5438(1).method_7909());
        assertTrue(inv.method_5438(20).method_7960());
        InvUtil.moveToHotbar(8, 0); // screen slot 44
        assertEquals(GLOW, inv.method_5438(0).method_7909());
        assertTrue(inv.method_5438(8).method_7960());
    }

    @Test
    void noPlayerOrManagerIsHarmless() {
        // With no interaction manager, the move changes nothing.
        TestGame.mc.field_1761 = null;
        InvUtil.moveToHotbar(20, 1);
        assertTrue(inv.method_5438(1).method_7960());
        TestGame.mc.field_1724 = null;
        // With no player, count gives 0, has gives false and the finds give -1. select and
        // moveToHotbar must still not throw.
        assertEquals(0, InvUtil.count(GLOW));
        assertFalse(InvUtil.has(GLOW));
        assertEquals(-1, InvUtil.findHotbar(GLOW));
        assertEquals(-1, InvUtil.findMain(GLOW));
        InvUtil.select(1);
        InvUtil.moveToHotbar(20, 1);
    }
}
