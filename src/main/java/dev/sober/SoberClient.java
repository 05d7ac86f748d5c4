package dev.sober;

import dev.sober.event.EventBus;
import dev.sober.event.EventHandler;
import dev.sober.event.impl.TickEvent;
import dev.sober.module.Module;
import dev.sober.modules.AnchorMacro;
import dev.sober.modules.FpsBooster;
import dev.sober.modules.SusChunk;
import dev.sober.render.Render3D;
import dev.sober.util.PerformanceBudget;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4597;
import net.minecraft.class_4604;

import org.joml.Quaternionf;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The client entrypoint: registers the modules and hands them the game's ticks and frames. */
public final class SoberClient implements ClientModInitializer {
    public static final Logger LOG = LoggerFactory.getLogger("soberclient");
    public static final EventBus EVENTS = new EventBus();
    public static final List<Module> MODULES = new CopyOnWriteArrayList<>();

    @Override
    public void onInitializeClient() {
        MODULES.add(new AnchorMacro());
        MODULES.add(new SusChunk());
        MODULES.add(new FpsBooster());
        EVENTS.subscribe(this);
        LOG.info("Registered {} modules", MODULES.size());
    }

    @EventHandler
    public void onTick(TickEvent event) {
        PerformanceBudget.beginTick();
        for (Module module : MODULES) {
            if (module.isEnabled()) module.onTick();
        }
    }

    /** Draws the enabled modules' world shapes into this frame; the world renderer calls it. */
    public static void render(class_4604 frustum) {
        class_310 mc = class_310.method_1551();
        class_4184 camera = mc.field_1773.method_19418();
        class_4597.class_4598 consumers = mc.method_22940().method_23000();
        // The view turns the world the opposite way to the camera
        Render3D renderer = new Render3D(camera.method_23767().conjugate(new Quaternionf()), consumers,
                camera.method_19326(), frustum);
        for (Module module : MODULES) {
            if (module.isEnabled()) module.onRender(renderer);
        }
        consumers.method_22993();
    }
}
