package dev.sober.util;

import dev.sober.modules.FpsBooster;

/** Shared per-tick work allowance. */
public final class PerformanceBudget {
    private static final TickWorkBudget WORK = new TickWorkBudget(System::nanoTime);
    private static long lastTick;

    private PerformanceBudget() {}

    public static void beginTick() {
        // Read before reset, so lastTickNanos() reports the previous tick's total.
        lastTick = WORK.usedNanos();
        WORK.reset(FpsBooster.scanBudgetNanos());
    }

    /** Returns a deadline for up to {@code requestedNanos} of work; without optimizations the full request is granted. */
    public static long acquire(long requestedNanos) {
        // This path bypasses WORK, and a negative request becomes zero.
        return FpsBooster.optimizationsEnabled() ? WORK.acquire(requestedNanos) : System.nanoTime() + Math.max(0L, requestedNanos);
    }

    public static void record(long startedAt) {
        WORK.record(startedAt);
    }

    public static long lastTickNanos() {
        return lastTick;
    }
}
