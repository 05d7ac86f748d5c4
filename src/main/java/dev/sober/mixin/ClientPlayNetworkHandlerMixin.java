package dev.sober.mixin;

import dev.sober.SoberClient;
import dev.sober.event.impl.PacketAppliedEvent;

import net.minecraft.class_2672;
import net.minecraft.class_2678;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {
    // onChunkData: the chunk is in the world once the handler is done
    @Inject(method = "method_11128", at = @At("TAIL"))
    private void sober$onChunkData(class_2672 packet, CallbackInfo ci) {
        SoberClient.EVENTS.post(new PacketAppliedEvent(packet));
    }

    // onGameJoin
    @Inject(method = "method_11120", at = @At("TAIL"))
    private void sober$onGameJoin(class_2678 packet, CallbackInfo ci) {
        SoberClient.EVENTS.post(new PacketAppliedEvent(packet));
    }
}
