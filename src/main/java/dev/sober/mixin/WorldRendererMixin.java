package dev.sober.mixin;

import dev.sober.SoberClient;

import net.minecraft.class_4604;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WorldRendererMixin {
    @Shadow
    private class_4604 field_27740;

    // render(...): the modules draw once the world is drawn, culled by this frame's frustum
    @Inject(method = "method_22710", at = @At("TAIL"))
    private void sober$onRender(CallbackInfo ci) {
        SoberClient.render(field_27740);
    }
}
