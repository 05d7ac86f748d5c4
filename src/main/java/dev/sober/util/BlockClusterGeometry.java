package dev.sober.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * Block clusters drawn as one shape instead of a box per block.
 *
 * <p>{@link #build} drops every face shared between contained blocks and merges
 * the collinear outline edges that remain into single spans;
 * {@link #connectedComponents} splits a set of blocks into face-connected groups.
 */
public final class BlockClusterGeometry {

    private BlockClusterGeometry() {
    }

    /** A quad as its four corners in winding order. */
    public record Face(class_243 a, class_243 b, class_243 c, class_243 d) {
    }

    /** A block edge as its two endpoints. */
    public record Segment(class_243 a, class_243 b) {
    }

    /**
     * edges holds merged outline spans. faces holds one unit quad per exposed block side.
     */
    public record Mesh(List<Segment> edges, List<Face> faces) {
    }

    @FunctionalInterface
    public interface Membership {
        boolean contains(int x, int y, int z);
    }

    private static final int[][] AXES = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};

    /**
     * Exterior quads of every contained block, plus the outline edges where the
     * shape has a convex or concave corner, merged into longer segments.
     */
    public static Mesh build(Collection<class_2338> blocks, Membership same) {
        List<int[]> unitEdges = new ArrayList<>(blocks.size() * 4);
        List<Face> faces = new ArrayList<>(blocks.size() * 3);
        for (class_2338 pos : blocks) {
            int[] p = {pos.method_10263(), pos.method_10264(), pos.method_10260()};
            // Faces and edges test neighbours through Membership, not the collection, so blocks
            // outside the collection still hide faces and shape ridges.
            addFaces(p, same, faces);
            addEdges(p, same, unitEdges);
        }
        return new Mesh(mergeCollinear(unitEdges), faces);
    }

    /**
     * Merges unit edges that lie on the same line and meet end to end into
     * longer segments.
     */
    private static List<Segment> mergeCollinear(List<int[]> unitEdges) {
        // line key: axis, then the two perpendicular coordinates
        Map<List<Integer>, List<Integer>> lines = new HashMap<>();
        for (int[] e : unitEdges) {
            int axis = e[0];
            // u and v are the other two axes in cyclic order. Example: axis 0 gives u 1 and v 2.
            int u = (axis + 1) % 3;
            int v = (axis + 2) % 3;
            // List keys compare by value, so unit edges on the same line share one bucket.
            lines.computeIfAbsent(
                List.of(axis, e[1 + u], e[1 + v]),
                k -> new ArrayList<>()).add(e[1 + axis]);
        }
        List<Segment> merged = new ArrayList<>(unitEdges.size());
        for (Map.Entry<List<Integer>, List<Integer>> line : lines.entrySet()) {
            int axis = line.getKey().get(0);
            int u = (axis + 1) % 3;
            int v = (axis + 2) % 3;
            List<Integer> starts = line.getValue();
            // A bucket is only created when a start is added, so get(0) below always has an
            // element.
            starts.sort(null);
            int runStart = starts.get(0);
            int runEnd = runStart + 1;
            // The loop runs one past the end so the final run is flushed. Example: starts 3, 4, 5,
            // 7 give spans 3 to 6 and 7 to 8.
            for (int i = 1; i <= starts.size(); i++) {
                // Blocks that touch only along an edge both list it: it is kept once
                if (i < starts.size() && starts.get(i) == runEnd - 1) continue;
                // runEnd is an int, so the Integer unboxes and is compared by value.
                if (i < starts.size() && starts.get(i) == runEnd) {
                    runEnd++;
                } else {
                    int[] a = new int[3];
                    int[] b = new int[3];
                    a[u] = b[u] = line.getKey().get(1);
                    a[v] = b[v] = line.getKey().get(2);
                    a[axis] = runStart;
                    b[axis] = runEnd;
                    merged.add(new Segment(vec(a), vec(b)));
                    if (i < starts.size()) {
                        runStart = starts.get(i);
                        runEnd = runStart + 1;
                    }
                }
            }
        }
        return merged;
    }

    /**
     * Splits blocks into clusters whose blocks touch along a face, diagonal
     * contact does not connect. Order is arbitrary.
     */
    public static List<List<class_2338>> connectedComponents(Collection<class_2338> blocks) {
        // The copy collapses duplicates. Removing a block as soon as it is enqueued keeps it from
        // being visited twice.
        Set<class_2338> remaining = new HashSet<>(blocks);
        List<List<class_2338>> components = new ArrayList<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        // Empty input yields an empty list.
        while (!remaining.isEmpty()) {
            class_2338 seed = remaining.iterator().next();
            remaining.remove(seed);
            List<class_2338> component = new ArrayList<>();
            queue.add(seed);
            while (!queue.isEmpty()) {
                class_2338 current = queue.poll();
                component.add(current);
                for (int[] axis : AXES) {
                    for (int sign = -1; sign <= 1; sign += 2) {
                        // Only the six face neighbours are tried, so diagonal contact never joins
                        // clusters.
                        class_2338 next = current.method_10069(axis[0] * sign, axis[1] * sign, axis[2] * sign);
                        if (remaining.remove(next)) {
                            queue.add(next);
                        }
                    }
                }
            }
            components.add(component);
        }
        return components;
    }

    private static void addFaces(int[] p, Membership same, List<Face> out) {
        for (int axis = 0; axis < 3; axis++) {
            int u = (axis + 1) % 3;
            int v = (axis + 2) % 3;
            for (int sign = -1; sign <= 1; sign += 2) {
                if (same.contains(
                    p[0] + AXES[axis][0] * sign,
                    p[1] + AXES[axis][1] * sign,
                    p[2] + AXES[axis][2] * sign)) {
                    continue;
                }
                int[] base = p.clone();
                // The positive-side face lies on the far plane, one unit along the axis.
                if (sign > 0) {
                    base[axis]++;
                }
                out.add(new Face(
                    corner(base, u, 0, v, 0),
                    corner(base, u, 1, v, 0),
                    corner(base, u, 1, v, 1),
                    corner(base, u, 0, v, 1)
                ));
            }
        }
    }

    /**
     * The 12 edges of a block as unit spans. Only ridges are emitted: an edge
     * where both adjacent neighbours are absent (convex), or where both are
     * present but the block across the corner is absent (concave).
     */
    private static void addEdges(int[] p, Membership same, List<int[]> out) {
        for (int axis = 0; axis < 3; axis++) {
            int u = (axis + 1) % 3;
            int v = (axis + 2) % 3;
            for (int su = -1; su <= 1; su += 2) {
                for (int sv = -1; sv <= 1; sv += 2) {
                    // axisB -1 makes this a single offset along u.
                    boolean nu = contains(same, p, u, su, -1, 0);
                    boolean nv = contains(same, p, v, sv, -1, 0);
                    // Example: axis 0 at p (2,5,7) with su +1 and sv -1 tests (2,6,7), (2,5,6) and
                    // the diagonal (2,6,6).
                    boolean diagonal = contains(same, p, u, su, v, sv);
                    boolean convex = !nu && !nv;
                    boolean concave = nu && nv && !diagonal;
                    if (!convex && !concave) {
                        continue;
                    }
                    // The start moves to the chosen u and v sides. The span then runs one unit
                    // along axis from p's own coordinate.
                    int[] start = p.clone();
                    if (su > 0) {
                        start[u]++;
                    }
                    if (sv > 0) {
                        start[v]++;
                    }
                    out.add(new int[]{axis, start[0], start[1], start[2]});
                }
            }
        }
    }

    /** Tests {@code p} offset along {@code axisA}, and along {@code axisB} unless it is negative. */
    private static boolean contains(Membership same, int[] p, int axisA, int signA, int axisB, int signB) {
        int[] q = p.clone();
        q[axisA] += signA;
        if (axisB >= 0) {
            q[axisB] += signB;
        }
        return same.contains(q[0], q[1], q[2]);
    }

    private static class_243 corner(int[] base, int u, int du, int v, int dv) {
        int[] q = base.clone();
        q[u] += du;
        q[v] += dv;
        return vec(q);
    }

    private static class_243 vec(int[] p) {
        return new class_243(p[0], p[1], p[2]);
    }
}
