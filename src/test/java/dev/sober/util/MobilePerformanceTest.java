/*
 * When active() is false, each scaling function returns its first argument unchanged.
 */
package dev.sober.util;

import static dev.sober.util.MobilePerformance.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MobilePerformanceTest {
    @Test
    void passesThrough() {
        assertFalse(active());
        assertEquals(9, segments(9, 4));
        assertEquals(9, particles(9, 4));
        assertEquals(9, trailSamples(9, 4));
        assertEquals(64, uiSegments(64, 100f));
    }
}
