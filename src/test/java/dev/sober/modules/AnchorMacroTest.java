/*
 * Drives the shared AnchorMacro instance through TestGame ticks, then checks the interactions
 * recorded on TestGame.mc.field_1761, the selected hotbar slot and the swing count. Each test
 * first enables the module in enable. lookAtAnchor then places one block at ANCHOR, aims the
 * crosshair at it and holds the field_1904 key. The test fills the hotbar and ticks. disable turns
 * the module off, sets Delay and Explode Slot back to 2 and 0, and ticks ten times.
 * TestGame.module hands out the same instance to every test, so any setting or pending delay left
 * over would carry into the next test.
 */
package dev.sober.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sober.TestGame;
import dev.sober.setting.Setting;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_5321;
import net.minecraft.class_636;
import net.minecraft.class_638;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AnchorMacroTest {
    /**
     * ANCHOR is used for both the written block state and the hit result. The third test aims at
     * ANCHOR.method_10084() instead, so the crosshair misses the block.
     */
    private static final class_2338 ANCHOR = new class_2338(8, 1, 10);
    private final AnchorMacro macro = TestGame.module(AnchorMacro.class);
    private class_638 world;
    private class_1661 inventory;

    @BeforeEach
    void enable() {
        // The same toggle call turns the module on here and off in disable, so both hooks assume
        // the module is off when each test begins.
        macro.toggle();
    }

    @AfterEach
    void disable() {
        macro.toggle();
        // These are the two settings the tests change. The first test's tick counts depend on
        // Delay being 2.
        setting("Delay").set(2);
        setting("Explode Slot").set(0);
        // lets a delay left from the test run out
        for (int i = 0; i < 10; i++) TestGame.tick();
    }

    @SuppressWarnings("unchecked")
    private Setting<Integer> setting(String name) {
        // The setting is found by its display name. orElseThrow makes a renamed setting fail the
        // test at once. The unchecked cast only holds for settings whose value is an Integer.
        return (Setting<Integer>) macro.settings().stream().filter(s -> s.name().equals(name)).findFirst().orElseThrow();
    }

    /**
     * Chunk (0, 0) must be loaded before the block at ANCHOR can be written. The block's
     * field_23153 property takes the charges argument. world and inventory are kept in fields for
     * the test that follows.
     */
    private void lookAtAnchor(class_5321<class_1937> dimension, int charges) {
        world = TestGame.world(dimension);
        world.loadChunk(0, 0);
        world.method_8501(ANCHOR, class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, charges));
        TestGame.mc.field_1765 = new class_3965(ANCHOR);
        TestGame.mc.field_1690.field_1904.pressed = true;
        inventory = TestGame.mc.field_1724.method_31548();
    }

    private void hotbar(class_1792... items) {
        // Only slots 0 to items.length - 1 are written, one item each. Higher slots keep what they
        // held, which the second test relies on when it refills just six slots.
        for (int i = 0; i < items.length; i++) inventory.method_5447(i, new class_1799(items[i], 1));
    }

    private List<class_636.Interaction> used() {
        return TestGame.mc.field_1761.interactions;
    }

    @Test
    void chargesWithGlowstoneThenBlowsUpWithAnEmptySlotAfterTheDelayAndSwitchesBack() {
        // The block starts with 0 charges. Slots 0 and 1 hold field_8288 and slot 2 holds
        // field_8801, and the player starts on slot 5.
        lookAtAnchor(class_1937.field_25179, 0);
        hotbar(class_1802.field_8288, class_1802.field_8288, class_1802.field_8801);
        inventory.method_61496(5);
        TestGame.tick();
        // The first tick produces exactly one interaction, made with the field_8801 stack.
        assertEquals(1, used().size());
        assertTrue(used().get(0).stack().method_31574(class_1802.field_8801));
        // the server charges it
        world.method_8501(ANCHOR, world.method_8320(ANCHOR).method_11657(class_4969.field_23153, 1));
        TestGame.tick();
        TestGame.tick();
        // With Delay at 2, the two ticks after the charge appears add nothing, and the third tick
        // adds the second interaction.
        assertEquals(1, used().size());
        TestGame.tick();
        assertEquals(2, used().size());
        // Slot 3 was never filled, so the second use is made with an empty stack. Both uses are
        // matched by swings, giving a count of 2.
        assertEquals(3, inventory.method_67532());
        assertTrue(used().get(1).stack().method_7960());
        assertEquals(2, TestGame.mc.field_1724.swings.size());
        // it blew up; looking at air gives the slot back
        world.method_8501(ANCHOR, class_2246.field_10124.method_9564());
        // Once the block at ANCHOR is replaced by the field_10124 state, three ticks are enough
        // for the selection to return to the starting slot 5.
        for (int i = 0; i < 3; i++) TestGame.tick();
        assertEquals(5, inventory.method_67532());
    }

    @Test
    void autoExplodeSlotTakesATotemElseANonBlockItemAndASetSlotHoldingGlowstoneIsSkipped() {
        // Delay 0 lets every tick act straight away, and the block starts with one charge, so each
        // tick can go straight to the slot choice.
        setting("Delay").set(0);
        lookAtAnchor(class_1937.field_25179, 1);
        class_1792 glow = class_1802.field_8801;
        class_1747 block = new class_1747();
        hotbar(glow, block, class_1802.field_8598, glow, glow, class_1802.field_8288, glow, glow, glow);
        TestGame.tick();
        // With Explode Slot left at 0, the choice lands on slot 5, the only one holding
        // field_8288.
        assertEquals(5, inventory.method_67532());
        hotbar(glow, block, class_1802.field_8598, glow, glow, glow);
        TestGame.tick();
        // Once slot 5 holds field_8801 too, the choice passes over slot 1 (the class_1747
        // instance) and lands on slot 2 (field_8598).
        assertEquals(2, inventory.method_67532());
        setting("Explode Slot").set(2);
        TestGame.tick();
        // Setting 2 selects index 1, so the setting counts from one and 0 stands for the automatic
        // choice. SettingTest shows 0 displayed as "Auto".
        assertEquals(1, inventory.method_67532());
        setting("Explode Slot").set(4);
        TestGame.tick();
        // Setting 4 points at index 3, which holds field_8801. Only the interaction count is
        // checked after this tick.
        assertEquals(3, used().size());
    }

    @Test
    void nothingInTheNetherWithoutTheKeyOrWhenLookingElsewhere() {
        // Each of the three ticks misses exactly one condition: the dimension is field_25180, the
        // key is released, or the crosshair is off the block. None of them may record an
        // interaction.
        lookAtAnchor(class_1937.field_25180, 1);
        TestGame.tick();
        lookAtAnchor(class_1937.field_25179, 1);
        TestGame.mc.field_1690.field_1904.pressed = false;
        TestGame.tick();
        TestGame.mc.field_1690.field_1904.pressed = true;
        TestGame.mc.field_1765 = new class_3965(ANCHOR.method_10084());
        TestGame.tick();
        assertEquals(0, used().size());
    }
}
