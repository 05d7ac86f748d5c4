package dev.sober;

import dev.sober.event.impl.TickEvent;
import dev.sober.module.Module;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2874;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** Starts the mod as Fabric Loader does, once per test run, and sets up the stand-in game. */
public final class TestGame {
    public static final class_310 mc = class_310.method_1551();
    private static boolean started;

    private TestGame() {
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        new SoberClient().onInitializeClient();
    }

    /** The registered module of this type. */
    public static <M extends Module> M module(Class<M> type) {
        start();
        return SoberClient.MODULES.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** A fresh world (bottom -64, height 384, sky light, a plain biome) with a player at 8.5, 1, 8.5. */
    public static class_638 world(class_5321<class_1937> key) {
        class_638 world = new class_638(key, new class_2874(true, false), -64, 384,
                new class_1959(class_1959.class_1963.field_9384, false));
        class_746 player = new class_746();
        player.x = 8.5;
        player.y = 1;
        player.z = 8.5;
        mc.field_1687 = world;
        mc.field_1724 = player;
        mc.field_1761 = new class_636();
        mc.networkHandler = new class_634();
        mc.field_1765 = null;
        mc.field_1690.field_1904.pressed = false;
        return world;
    }

    public static class_638 overworld() {
        return world(class_1937.field_25179);
    }

    public static void set(class_638 world, int x, int y, int z, class_2248 block) {
        world.method_8501(new class_2338(x, y, z), block.method_9564());
    }

    /** Posts a tick, as the client mixin does. */
    public static void tick() {
        SoberClient.EVENTS.post(new TickEvent());
    }
}
