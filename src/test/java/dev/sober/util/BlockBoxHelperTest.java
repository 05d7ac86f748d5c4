/*
 * scaledBlockBox returns the unit box of a block scaled about its centre, with the factor held
 * within limits.
 */
package dev.sober.util;

import static dev.sober.util.BlockBoxHelper.scaledBlockBox;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_2338;
import net.minecraft.class_238;
import org.junit.jupiter.api.Test;

class BlockBoxHelperTest {
    final class_2338 pos = new class_2338(2, -3, 5);

    @Test
    void centred() {
        class_238 b = scaledBlockBox(pos, 0.5f);
        // A factor of 0.5 leaves 0.25 on each side of the centre 2.5, so x runs from 2.25 to 2.75.
        assertArrayEquals(new double[] {2.25, -2.75, 5.25, 2.75, -2.25, 5.75}, new double[] {
            b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324}, 1e-9);
    }

    @Test
    void clamped() {
        // A factor of 5 gives x 1.5 to 3.5, so the factor is capped at 2. A factor of 0 gives 2.45
        // to 2.55, so it has a floor of 0.1.
        class_238 big = scaledBlockBox(pos, 5f), small = scaledBlockBox(pos, 0f);
        assertEquals(1.5, big.field_1323, 1e-6);
        assertEquals(3.5, big.field_1320, 1e-6);
        assertEquals(2.45, small.field_1323, 1e-6);
        assertEquals(2.55, small.field_1320, 1e-6);
    }
}
