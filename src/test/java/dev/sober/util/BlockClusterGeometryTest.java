/*
 * Checks BlockClusterGeometry.build, which turns block positions into a Mesh of faces and edges. A
 * Membership test decides which neighbours count as solid and hide a face. Also checks
 * connectedComponents, which splits positions into groups joined by shared faces.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.*;

import dev.sober.util.BlockClusterGeometry.*;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

class BlockClusterGeometryTest {
    static class_2338 p(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    static Membership in(Set<class_2338> s) {
        // Membership answers true only for positions in the given set, which lets tests hide faces
        // toward blocks that are not built.
        return (x, y, z) -> s.contains(p(x, y, z));
    }

    static boolean at(class_243 v, int x, int y, int z) {
        return v.field_1352 == x && v.field_1351 == y && v.field_1350 == z;
    }

    @Test
    void pair() {
        Set<class_2338> s = Set.of(p(0, 0, 0), p(1, 0, 0));
        Mesh m = BlockClusterGeometry.build(s, in(s));
        // Two cubes have 12 faces, less the 2 shared ones, giving 10. For edges, 4 long runs of
        // length 2 in x plus 4 end edges at each of the two ends make 12.
        assertEquals(10, m.faces().size());
        assertEquals(12, m.edges().size());
        assertEquals(4, m.edges().stream().filter(e -> Math.abs(e.b().field_1352 - e.a().field_1352) == 2).count());
        // touching along one edge: that ridge is drawn once
        Set<class_2338> d = Set.of(p(0, 0, 0), p(0, 1, 1));
        assertEquals(19, BlockClusterGeometry.build(d, in(d)).edges().size());
    }

    @Test
    void membershipHidesFace() {
        // Only one block is built, but membership includes (1, 0, 0), so the face in the x 1 plane
        // is hidden and 5 faces remain.
        Mesh m = BlockClusterGeometry.build(List.of(p(0, 0, 0)), in(Set.of(p(0, 0, 0), p(1, 0, 0))));
        assertEquals(5, m.faces().size());
        assertTrue(m.faces().stream().noneMatch(f -> f.a().field_1352 == 1 && f.c().field_1352 == 1));
    }

    @Test
    void concaveRidge() {
        Set<class_2338> s = Set.of(p(0, 0, 0), p(1, 0, 0), p(0, 0, 1));
        Mesh m = BlockClusterGeometry.build(s, in(s));
        // In this L shape, the inner corner at x 1, z 1 must get a vertical ridge from y 0 to y 1.
        assertTrue(m.edges().stream().anyMatch(e -> at(e.a(), 1, 0, 1) && at(e.b(), 1, 1, 1)));
    }

    @Test
    void components() {
        List<List<class_2338>> c = BlockClusterGeometry.connectedComponents(
            List.of(p(0, 0, 0), p(1, 0, 0), p(2, 1, 0)));
        // (2, 1, 0) shares no face with (1, 0, 0), so it forms its own group. The groups are
        // compared as sets, so their order does not matter.
        assertEquals(Set.of(Set.of(p(0, 0, 0), p(1, 0, 0)), Set.of(p(2, 1, 0))),
            c.stream().map(HashSet::new).collect(Collectors.toSet()));
    }
}
