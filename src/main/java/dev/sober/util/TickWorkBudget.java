package dev.sober.util;

import java.util.function.LongSupplier;

/** A per-tick allowance of work time, measured with the given clock. */
public final class TickWorkBudget {
    private final LongSupplier clock;
    private long budget;
    private long used;

    public TickWorkBudget(LongSupplier clock) {
        this.clock = clock;
    }

    /** Starts a tick with this allowance and nothing used. */
    public void reset(long budgetNanos) {
        budget = budgetNanos;
        used = 0L;
    }

    /** A deadline: now plus as much of the request (a negative one counts as zero) as the allowance still covers. */
    public long acquire(long requestedNanos) {
        long left = Math.max(0L, budget - used);
        return clock.getAsLong() + Math.min(Math.max(0L, requestedNanos), left);
    }

    /** Counts the time from startedAt to now as used. */
    public void record(long startedAt) {
        used += clock.getAsLong() - startedAt;
    }

    public long usedNanos() {
        return used;
    }
}
