/*
 * Runs SusChunk on a small stone world and waits for its result on the centre chunk in
 * radarChunks. Four chunks six away from the centre each hold a row of ten evidence blocks.
 * awaitMarked polls with real sleeps because marking does not finish within a single tick. The
 * tests cover: drawing a marked chunk; clearing the marks when a class_2678 packet is applied; the
 * custom-evidence and count-sugar-cane flags; a block facing an unloaded chunk; and the hole
 * filter. reset puts back the flags and the view distance that tests change, and only toggles the
 * module if it is on.
 */
package dev.sober.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import dev.sober.SoberClient;
import dev.sober.TestGame;
import dev.sober.event.impl.PacketAppliedEvent;
import dev.sober.setting.lite.BooleanSetting;
import dev.sober.setting.lite.NumberSetting;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1921;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2672;
import net.minecraft.class_2678;
import net.minecraft.class_4588;
import net.minecraft.class_4604;
import net.minecraft.class_638;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SusChunkTest {
    /**
     * CENTRE is chunk (0, 0) packed by method_8331, the same long form that radarChunks holds.
     */
    private static final long CENTRE = class_1923.method_8331(0, 0);
    // Chunks six out on each side, where overdue growth shows players were near
    private static final int[][] CLEAR = {{6, 0}, {-6, 0}, {0, 6}, {0, -6}};
    private final SusChunk sus = TestGame.module(SusChunk.class);

    @AfterEach
    void reset() {
        if (sus.isEnabled()) sus.toggle();
        flag("custom-evidence").set(false);
        flag("count-sugar-cane").set(true);
        flag("hole-filter").set(false);
        // Two of the tests raise the view distance to 4, so it is put back to 2 here.
        TestGame.mc.field_1690.viewDistance = 2;
    }

    private BooleanSetting flag(String id) {
        return (BooleanSetting) sus.setting(id);
    }

    // Stone ground in the centre, in (2, 0) and in each clear chunk, with ten blocks of evidence
    // in a row in each clear chunk
    private static class_638 world(class_2248 evidence) {
        // The centre chunk and chunk (2, 0) get ground but no evidence. The world is returned so
        // tests can add more blocks.
        class_638 world = TestGame.overworld();
        ground(world, 0, 0);
        ground(world, 2, 0);
        for (int[] chunk : CLEAR) {
            ground(world, chunk[0], chunk[1]);
            row(world, chunk[0], chunk[1], evidence);
        }
        return world;
    }

    private static void ground(class_638 world, int cx, int cz) {
        // The chunk is loaded before any block is written to it. The ground is a single layer at y
        // 0 covering all 16 by 16 columns.
        world.loadChunk(cx, cz);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) TestGame.set(world, cx * 16 + x, 0, cz * 16 + z, class_2246.field_10340);
        }
    }

    private static void row(class_638 world, int cx, int cz, class_2248 block) {
        // The row sits at y 1 on top of the ground, along local x 0 to 9 at local z 3.
        for (int i = 0; i < 10; i++) TestGame.set(world, cx * 16 + i, 1, cz * 16 + 3, block);
    }

    private void awaitMarked(long key) throws InterruptedException {
        // The wait is at most 500 ticks with 10 ms sleeps, so at least five seconds pass before
        // fail is called.
        for (int tick = 0; tick < 500; tick++) {
            TestGame.tick();
            if (sus.radarChunks().contains(key)) return;
            Thread.sleep(10);
        }
        fail("chunk never marked");
    }

    @Test
    void ringedChunkIsMarkedAndDrawnButACoveredOneIsNotAndAJoinClears() throws InterruptedException {
        world(class_2246.field_10424);
        sus.toggle();
        postChunks();
        awaitMarked(CENTRE);
        // Only the centre, which has evidence on all four sides, is marked. Chunk (2, 0) is not.
        // 0x99FF0000 packs alpha 0x99 ahead of red FF0000.
        assertEquals(Set.of(CENTRE), sus.radarChunks());
        assertEquals(0x99FF0000, sus.radarColor());

        // With the camera at (8, 70, 8), the quad corner at chunk origin (0, 63, 0) comes out as
        // (0 - 8, 63 - 70, 0 - 8) = (-8, -7, -8).
        TestGame.mc.field_1773.method_19418().pos = new class_243(8, 70, 8);
        // This frustum contains the centre chunk. The frustum at 500 to 600 further down holds
        // nothing, so that frame must come out empty.
        SoberClient.render(new class_4604(new class_238(-100, 0, -100, 100, 100, 100)));
        Map<class_1921, List<class_4588.Vertex>> frame = TestGame.mc.method_22940().method_23000().lastFrame;
        List<class_4588.Vertex> quad = frame.get(class_1921.method_49042());
        List<class_4588.Vertex> lines = frame.get(class_1921.method_23594());
        assertEquals(4, quad.size());
        // at the set height 63, relative to the camera
        assertEquals(new Vector3f(-8, -7, -8), quad.get(0).pos);
        assertEquals(0xFF0000, quad.get(0).color & 0xFFFFFF);
        // each of the four open sides: a wide faint contour, then a thin one
        assertEquals(16, lines.size());
        assertEquals(List.of(6f, 6f, 2f, 2f), lines.subList(0, 4).stream().map(v -> v.lineWidth).toList());
        SoberClient.render(new class_4604(new class_238(500, 0, 500, 600, 100, 600)));
        assertTrue(TestGame.mc.method_22940().method_23000().lastFrame.isEmpty());

        // Applying a class_2678 packet empties radarChunks straight away, without waiting for a
        // tick.
        SoberClient.EVENTS.post(new PacketAppliedEvent(new class_2678()));
        assertTrue(sus.radarChunks().isEmpty());
        // chunks applied right after the join, before the next tick, are not lost
        TestGame.mc.field_1690.viewDistance = 4;
        postChunks();
        awaitMarked(CENTRE);
    }

    private static void postChunks() {
        // Chunk (2, 0) is sent first, then the centre, then the four evidence chunks.
        for (int[] chunk : List.of(new int[] {2, 0}, new int[] {0, 0}, CLEAR[0], CLEAR[1], CLEAR[2], CLEAR[3])) {
            SoberClient.EVENTS.post(new PacketAppliedEvent(new class_2672(chunk[0], chunk[1])));
        }
    }

    @Test
    void evidenceKindTurnedOffInCustomFlagsStopsCounting() throws InterruptedException {
        // cactus rings the centre, and sugar cane in (3, 0) covers it while cane counts
        class_638 world = world(class_2246.field_10029);
        // Chunk (3, 0) gets ground and a field_10424 row. No packets are posted in this test, but
        // the centre is still expected to be marked once the module runs at view distance 4.
        ground(world, 3, 0);
        row(world, 3, 0, class_2246.field_10424);
        TestGame.mc.field_1690.viewDistance = 4;
        sus.toggle();
        // Both flags are changed after the module is enabled, so it has to pick up a flag change
        // while running.
        flag("custom-evidence").set(true);
        flag("count-sugar-cane").set(false);
        awaitMarked(CENTRE);
    }

    @Test
    void buddingAmethystFacingAnUnloadedChunkIsNotOverdue() throws InterruptedException {
        class_638 world = world(class_2246.field_10424);
        // walled in on its loaded sides; chunk (1, 0) to the east is not loaded
        TestGame.set(world, 15, 1, 5, class_2246.field_27160);
        // Stone covers the west side, both z sides and the top, which leaves only the side facing
        // the unloaded chunk open.
        for (int[] wall : new int[][] {{14, 1, 5}, {15, 1, 4}, {15, 1, 6}, {15, 2, 5}}) {
            TestGame.set(world, wall[0], wall[1], wall[2], class_2246.field_10340);
        }
        sus.toggle();
        postChunks();
        awaitMarked(CENTRE);
    }

    @Test
    void holeFilterDropsTheChunkWithAShaft() throws InterruptedException {
        class_638 world = world(class_2246.field_10424);
        // Chunk (0, 1) gets ground so the scan has a second candidate. Its mark is the sign the
        // scan has run.
        ground(world, 0, 1);
        // a shaft three deep in the centre: stone to y=3 around (8, 1..3, 8)
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 1; y <= 3; y++) {
                    // Every column except (8, 8) is filled to y 3, which leaves a shaft three
                    // deep.
                    if (x != 8 || z != 8) TestGame.set(world, x, y, z, class_2246.field_10340);
                }
            }
        }
        TestGame.mc.field_1690.viewDistance = 4;
        ((NumberSetting) sus.setting("hole-distance")).set(0f);
        flag("hole-filter").set(true);
        sus.toggle();
        try {
            awaitMarked(class_1923.method_8331(0, 1));
            // The centre's absence is only checked after (0, 1) has been marked, so this cannot
            // pass merely because no scan has run yet.
            assertFalse(sus.radarChunks().contains(CENTRE));
        } finally {
            ((NumberSetting) sus.setting("hole-distance")).set(2f);
        }
    }
}
