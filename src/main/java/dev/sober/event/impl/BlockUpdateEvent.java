package dev.sober.event.impl;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

/** Posted after the server changed a block in the client's world. */
public final class BlockUpdateEvent {
    public final class_2338 pos;
    public final class_2680 newState;

    public BlockUpdateEvent(class_2338 pos, class_2680 newState) {
        this.pos = pos;
        this.newState = newState;
    }
}
