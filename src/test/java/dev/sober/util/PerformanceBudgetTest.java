/*
 * Tests PerformanceBudget with FpsBooster on and off. granted subtracts the time taken before the
 * call from acquire's result, so acquire is read as a System.nanoTime deadline. While the module
 * is on, each tick gives an allowance set by the module's first setting (2 ms by default), and
 * record spends it. When the module is off, the whole request is granted.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sober.TestGame;
import dev.sober.modules.FpsBooster;
import dev.sober.setting.Setting;

import org.junit.jupiter.api.Test;

class PerformanceBudgetTest {
    private static long granted(long request) {
        long before = System.nanoTime();
        return PerformanceBudget.acquire(request) - before;
    }

    @SuppressWarnings("unchecked")
    @Test
    void fpsBoosterCapsWorkEachTickAndOffGrantsTheRequest() {
        FpsBooster booster = TestGame.module(FpsBooster.class);
        booster.toggle();
        try {
            TestGame.tick();
            long first = granted(1_000_000_000L);
            assertTrue(first >= 2_000_000L && first < 50_000_000L, "capped by the 2 ms default");
            // This records work that began 10 ms ago, more than the 2 ms allowance, so the next
            // grant is about zero.
            PerformanceBudget.record(System.nanoTime() - 10_000_000L);
            assertTrue(granted(1_000_000_000L) < 1_000_000L, "recorded work used the allowance up");
            ((Setting<Integer>) booster.settings().get(0)).set(5);
            TestGame.tick();
            // The 10 ms recorded above shows up in lastTickNanos once the tick runs.
            assertTrue(PerformanceBudget.lastTickNanos() >= 10_000_000L);
            long next = granted(1_000_000_000L);
            assertTrue(next >= 5_000_000L && next < 50_000_000L, "a new tick gives the new allowance");
            // A negative request grants nothing past the current time.
            assertTrue(granted(-5L) < 1_000_000L);
        } finally {
            // Turning the module off and setting 2 again returns the defaults for other tests.
            booster.toggle();
            ((Setting<Integer>) booster.settings().get(0)).set(2);
        }
        assertTrue(granted(1_000_000_000L) >= 1_000_000_000L);
        assertTrue(granted(-5L) >= 0L);
    }
}
