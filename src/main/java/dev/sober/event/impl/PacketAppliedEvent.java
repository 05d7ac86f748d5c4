package dev.sober.event.impl;

import net.minecraft.class_2596;

/** Posted after the client has applied a packet from the server. */
public final class PacketAppliedEvent {
    public final class_2596 packet;

    public PacketAppliedEvent(class_2596 packet) {
        this.packet = packet;
    }
}
