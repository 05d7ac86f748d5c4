/*
 * NameFilter.apply runs names through the function installed by set. A null name stays null, and
 * with no function installed, or one that returns null, the name comes back unchanged.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NameFilterTest {
    @AfterEach
    void clear() {
        // The filter is set through a static method, so one left installed would reach other
        // tests.
        NameFilter.set(null);
    }

    @Test
    void filters() {
        NameFilter.set(s -> "X");
        assertEquals("X", NameFilter.apply("bob"));
        assertNull(NameFilter.apply(null));
        NameFilter.set(null);
        assertEquals("bob", NameFilter.apply("bob"));
        NameFilter.set(s -> null);
        assertEquals("bob", NameFilter.apply("bob"));
    }
}
