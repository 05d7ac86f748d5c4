/*
 * LightSnapshot gathers, over several collect calls, the block-lit cells below y 0 in the loaded
 * chunks around a centre chunk. The grid is 5 by 5 chunks with the x -1 column left unloaded. Some
 * cells are lit on purpose and some are set up to be excluded.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sober.TestGame;
import java.util.Map;
import net.minecraft.class_1923;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_3568;
import net.minecraft.class_638;
import org.junit.jupiter.api.Test;

class LightSnapshotTest {
    @Test
    void collectsBlockLitCellsBelowZero() {
        class_638 w = TestGame.overworld();
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) if (x != -1) w.loadChunk(x, z);
        class_3568 l = w.method_22336();
        // Most of these cells are left out. (4, -10, 3) and (7, -10, 3) also have sky light. Level
        // 2 falls below the level 3 that is kept. (6, 0, 3) is not below zero. (-5, -10, 3) lies
        // in the unloaded chunk column.
        int[][] block = {{3, -10, 3, 5}, {35, -1, 35, 3}, {4, -10, 3, 5}, {7, -10, 3, 4}, {5, -10, 3, 2},
                {6, 0, 3, 9}, {-5, -10, 3, 9}};
        for (int[] b : block) l.method_15562(class_1944.field_9282).set(new class_2338(b[0], b[1], b[2]), b[3]);
        l.method_15562(class_1944.field_9284).set(new class_2338(4, -10, 3), 6);
        l.method_15562(class_1944.field_9284).set(new class_2338(7, -10, 3), 4);
        LightSnapshot s = new LightSnapshot(new class_1923(0, 0), 2, 3);
        assertFalse(s.collect(w)); // 25 chunks take more than one call
        // Each further call must eventually report completion, and the loop fails the test if more
        // than 100 calls are needed.
        for (int i = 0; !s.collect(w); i++) assertTrue(i < 100);
        assertEquals(Map.of(new class_2338(3, -10, 3), 5, new class_2338(35, -1, 35), 3), s.hits());
    }
}
