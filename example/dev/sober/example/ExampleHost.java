package dev.sober.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.sober.SoberClient;
import dev.sober.event.impl.BlockUpdateEvent;
import dev.sober.event.impl.PacketAppliedEvent;
import dev.sober.event.impl.TickEvent;
import dev.sober.module.Module;
import dev.sober.modules.SusChunk;
import dev.sober.setting.Setting;
import dev.sober.setting.lite.NumberSetting;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_238;
import net.minecraft.class_2672;
import net.minecraft.class_2678;
import net.minecraft.class_2680;
import net.minecraft.class_2874;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4588;
import net.minecraft.class_4604;
import net.minecraft.class_4969;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_7923;

/**
 * The example host: plays Fabric Loader's and the game's part on the stand-in in stubs/, and no
 * more. Mixins are not woven here, so it posts each event where a woven mixin would.
 */
public final class ExampleHost {
    // The centre chunk, and four chunks six out whose uncut sugar cane shows players were near
    private static final int[][] CHUNKS = {{0, 0}, {6, 0}, {-6, 0}, {0, 6}, {0, -6}};

    public static void main(String[] args) throws Exception {
        class_310 mc = class_310.method_1551();
        class_638 world = new class_638(class_1937.field_25179, new class_2874(true, false), -64, 384,
                new class_1959(class_1959.class_1963.field_9384, false));
        for (int[] chunk : CHUNKS) {
            world.loadChunk(chunk[0], chunk[1]);
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) world.method_8501(new class_2338(chunk[0] * 16 + x, 0, chunk[1] * 16 + z), class_2246.field_10340.method_9564());
            }
            if (chunk[0] == 0 && chunk[1] == 0) continue;
            for (int i = 0; i < 10; i++) world.method_8501(new class_2338(chunk[0] * 16 + i, 1, chunk[1] * 16 + 3), class_2246.field_10424.method_9564());
        }
        // A respawn anchor in front of the player, glowstone in the hotbar, the use key held
        class_2338 anchor = new class_2338(8, 1, 10);
        world.method_8501(anchor, class_2246.field_23152.method_9564());
        class_746 player = new class_746();
        player.x = 8.5;
        player.y = 1;
        player.z = 8.5;
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8801, 16));
        player.method_31548().method_61496(4);
        mc.field_1687 = world;
        mc.field_1724 = player;
        mc.field_1761 = new class_636();
        mc.networkHandler = new class_634();
        mc.field_1765 = new class_3965(anchor);
        mc.field_1690.field_1904.pressed = true;
        mc.field_1690.viewDistance = 4;
        mc.field_1773.method_19418().pos = new class_243(8.5, 2.62, 8.5);

        // As Fabric Loader: each client entrypoint that fabric.mod.json names
        try (Reader reader = new InputStreamReader(ExampleHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        System.out.println("Modules:");
        for (Module module : SoberClient.MODULES) System.out.println("  " + module.name() + " [" + module.category() + "] " + module.description());

        // As the client's menu: two modules on, a setting changed, the visible settings shown
        Module anchorMacro = SoberClient.MODULES.get(0);
        SusChunk susChunks = (SusChunk) SoberClient.MODULES.get(1);
        anchorMacro.toggle();
        susChunks.toggle();
        ((NumberSetting) susChunks.setting("min-flag")).set(30f);
        for (Module module : List.of(anchorMacro, susChunks)) {
            System.out.println(module.name() + " settings:");
            for (Setting<?> setting : module.settings()) {
                if (setting.isVisible()) System.out.println("  " + setting.name() + ": " + setting.display());
            }
        }

        // As the game: joined and the first chunks applied, then the ticks
        SoberClient.EVENTS.post(new PacketAppliedEvent(new class_2678()));
        for (int[] chunk : CHUNKS) SoberClient.EVENTS.post(new PacketAppliedEvent(new class_2672(chunk[0], chunk[1])));
        int answered = 0;
        for (int tick = 0; tick < 400 && (tick < 10 || susChunks.radarChunks().isEmpty()); tick++) {
            SoberClient.EVENTS.post(new TickEvent());
            // As the server: each interaction with the anchor charges it with glowstone, or else
            // blows up a charged one; the client world then applies the block update
            List<class_636.Interaction> interactions = mc.field_1761.interactions;
            for (; answered < interactions.size(); answered++) {
                class_636.Interaction used = interactions.get(answered);
                class_2680 state = world.method_8320(used.pos());
                if (!state.method_27852(class_2246.field_23152)) continue;
                int charges = state.method_11654(class_4969.field_23153);
                boolean charge = used.stack().method_31574(class_1802.field_8801) && charges < 4;
                class_2680 next = charge ? state.method_11657(class_4969.field_23153, charges + 1) : class_2246.field_10124.method_9564();
                world.method_8501(used.pos(), next);
                SoberClient.EVENTS.post(new BlockUpdateEvent(used.pos(), next));
                System.out.println("Tick " + tick + ": anchor used with " + (used.stack().method_7960() ? "an empty hand" : class_7923.field_41178.method_10221(used.stack().method_7909()))
                        + (charge ? ", charged to " + (charges + 1) : ", exploded"));
            }
            Thread.sleep(5);
        }
        System.out.println("Swings: " + player.swings.size() + ", held slot back to " + player.method_31548().method_67532());
        for (long key : susChunks.radarChunks()) {
            System.out.println("Marked chunk " + class_1923.method_8325(key) + ", " + class_1923.method_8332(key));
        }

        // As the world renderer: one frame, culled by what the camera sees
        class_761 worldRenderer = new class_761(new class_4604(new class_238(-128, -64, -128, 128, 320, 128)));
        SoberClient.render(worldRenderer.field_27740);
        List<class_4588.Vertex> quads = mc.method_22940().method_23000().lastFrame.getOrDefault(class_1921.method_49042(), List.of());
        List<class_4588.Vertex> lines = mc.method_22940().method_23000().lastFrame.getOrDefault(class_1921.method_23594(), List.of());
        System.out.println("Frame: " + quads.size() / 4 + " quads, " + lines.size() / 2 + " lines");

        susChunks.toggle();
        anchorMacro.toggle();
    }
}
