package dev.sober.util;

import dev.sober.gui.Notifications;

/**
 * Reports messages to the player as notifications
 * ({@code dev.sober.gui.Notifications}).
 */
public final class Chat {

    private Chat() {
    }

    /** Neutral client message. */
    public static void info(String source, String message) {
        // All four levels go through Notifications.push and differ only in the Type passed.
        // Nothing is written to chat here.
        Notifications.push(source, message, Notifications.Type.INFO);
    }

    /** Positive confirmation. */
    public static void success(String source, String message) {
        Notifications.push(source, message, Notifications.Type.SUCCESS);
    }

    /** Something to know but nothing broke. */
    public static void warning(String source, String message) {
        Notifications.push(source, message, Notifications.Type.WARNING);
    }

    /** Error message. */
    public static void error(String source, String message) {
        Notifications.push(source, message, Notifications.Type.ERROR);
    }
}
