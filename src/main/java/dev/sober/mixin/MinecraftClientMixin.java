package dev.sober.mixin;

import dev.sober.SoberClient;
import dev.sober.event.impl.TickEvent;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    // tick(): each client tick starts with a TickEvent
    @Inject(method = "method_1574", at = @At("HEAD"))
    private void sober$onTick(CallbackInfo ci) {
        SoberClient.EVENTS.post(new TickEvent());
    }
}
