/*
 * Holds one replaceable transform, shared by all threads, for shown names; apply falls back to the
 * input when the transform returns null.
 */
package dev.sober.util;

import java.util.function.UnaryOperator;

public final class NameFilter {
    /**
     * Volatile so a filter set on one thread is seen by the others.
     */
    private static volatile UnaryOperator<String> filter = UnaryOperator.identity();

    private NameFilter() {
    }

    public static String apply(String name) {
        if (name == null) return null;
        String shown = filter.apply(name);
        return shown != null ? shown : name;
    }

    public static void set(UnaryOperator<String> newFilter) {
        filter = newFilter != null ? newFilter : UnaryOperator.identity();
    }
}
