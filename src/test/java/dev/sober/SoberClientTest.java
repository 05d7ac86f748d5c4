package dev.sober;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sober.module.Category;
import dev.sober.module.Module;
import dev.sober.render.Render3D;
import dev.sober.util.PerformanceBudget;

import java.util.List;

import net.minecraft.class_238;
import net.minecraft.class_4604;

import org.junit.jupiter.api.Test;

class SoberClientTest {
    static class Probe extends Module {
        int ticks;
        int frames;

        Probe() {
            super("Probe", "", Category.RENDER);
        }

        @Override
        public void onTick() {
            ticks++;
        }

        @Override
        public void onRender(Render3D renderer) {
            frames++;
        }
    }

    @Test
    void startRegistersModulesAndHandsTicksAndFramesToEnabledOnes() {
        TestGame.start();
        assertEquals(List.of("Anchor Macro", "SusChunks", "FPS Booster"), SoberClient.MODULES.stream().map(Module::name).toList());
        TestGame.overworld();
        Probe on = new Probe();
        Probe off = new Probe();
        on.toggle();
        SoberClient.MODULES.addAll(List.of(on, off));
        try {
            PerformanceBudget.record(System.nanoTime() - 5_000_000L);
            TestGame.tick();
            // the tick started a new budget tick: the work recorded before it is the last tick's
            assertTrue(PerformanceBudget.lastTickNanos() >= 5_000_000L);
            SoberClient.render(new class_4604(new class_238(-1, -1, -1, 1, 1, 1)));
            assertEquals(List.of(1, 1, 0, 0), List.of(on.ticks, on.frames, off.ticks, off.frames));
            on.toggle();
            TestGame.tick();
            assertEquals(1, on.ticks);
        } finally {
            SoberClient.MODULES.removeAll(List.of(on, off));
        }
    }
}
