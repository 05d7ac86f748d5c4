package dev.sober.event.impl;

/** Posted at the start of each client tick. */
public final class TickEvent {
}
