/*
 * Builds a block-light layout across chunks (-1, 0) and (0, 0), then checks what
 * AmethystLight.scan and scanSources report for chunk (0, 0). Results are collected through a Sink
 * into a map from packed position to level. lit writes a field_9282 light level at a cell and can
 * place a block one below it. The inline comments call field_27159 the lining.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.sober.TestGame;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_638;
import org.junit.jupiter.api.Test;

class AmethystLightTest {
    private class_638 w;

    private void lit(int x, int y, int z, int level, class_2248 below) {
        w.method_22336().method_15562(class_1944.field_9282).set(new class_2338(x, y, z), level);
        if (below != null) TestGame.set(w, x, y - 1, z, below);
    }

    private static long p(int x, int y, int z) {
        // Positions are packed with method_10063, the same long form the sink receives.
        return new class_2338(x, y, z).method_10063();
    }

    private Map<Long, Integer> run(boolean sources) {
        w = TestGame.overworld();
        // Chunk (-1, 0) is loaded so the level 3 cell at x -1 can be read from across the chunk
        // border.
        w.loadChunk(-1, 0);
        w.loadChunk(0, 0);
        class_2248 am = class_2246.field_27159;
        lit(2, -29, 2, 5, am);                       // local maximum
        lit(12, -29, 2, 2, am);                      // tie with a neighbour
        lit(13, -29, 2, 2, null);
        lit(2, -20, 12, 4, null);                    // no lining
        lit(12, -29, 12, 5, class_2246.field_27160); // a lit cluster block itself
        // This replaces the field_27160 block that lit placed, so (12, -29, 12) itself ends up
        // holding field_27161.
        TestGame.set(w, 12, -29, 12, class_2246.field_27161);
        TestGame.set(w, 5, -30, 5, am);              // dark (5,-29,5) beside a 4 on lining
        lit(6, -29, 5, 4, am);
        TestGame.set(w, 0, -30, 10, am);             // dark (0,-29,10) beside a 3 in the next chunk
        lit(-1, -29, 10, 3, null);
        Map<Long, Integer> out = new HashMap<>();
        AmethystLight.Sink sink = (pos, light) -> out.put(pos, light);
        if (sources) AmethystLight.scanSources(w, w.method_8497(0, 0), sink);
        else AmethystLight.scan(w, w.method_8497(0, 0), sink);
        return out;
    }

    @Test
    void scanReportsLitLocalMaximaBesideLining() {
        // scan keeps only the two lined local maxima. The tied 2s, the unlined 4 and the
        // cluster-block cell are all left out.
        assertEquals(Map.of(p(2, -29, 2), 5, p(6, -29, 5), 4), run(false));
    }

    @Test
    void scanSourcesInfersSourcesFromDarkCells() {
        // Each dark cell next to lining is reported at one above its brightest neighbour. The 4 at
        // (6, -29, 5) gives 5 at (5, -29, 5), and the 3 in chunk -1 gives 4 at (0, -29, 10). The
        // lone maximum stays at 5.
        assertEquals(Map.of(p(2, -29, 2), 5, p(5, -29, 5), 5, p(0, -29, 10), 4), run(true));
    }
}
