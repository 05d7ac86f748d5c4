package dev.sober.mixin;

import dev.sober.SoberClient;
import dev.sober.event.impl.BlockUpdateEvent;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public abstract class ClientWorldMixin {
    // handleBlockUpdate(pos, state, flags): a block the server changed
    @Inject(method = "method_41928", at = @At("TAIL"))
    private void sober$onBlockUpdate(class_2338 pos, class_2680 state, int flags, CallbackInfo ci) {
        SoberClient.EVENTS.post(new BlockUpdateEvent(pos, state));
    }
}
