package dev.sober.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1923;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2804;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_3562;
import net.minecraft.class_4076;
import net.minecraft.class_638;

/**
 * Locates amethyst growths from block light: cells beside lining blocks whose
 * light level matches what a bud or cluster emits.
 */
@Environment(EnvType.CLIENT)
public final class AmethystLight {

    private AmethystLight() {
    }

    /** Block light levels emitted by each growth stage. */
    public static final int SMALL_BUD = 1;
    public static final int MEDIUM_BUD = 2;
    public static final int LARGE_BUD = 4;
    public static final int CLUSTER = 5;

    /** Order is irrelevant; {@link #touchesLining} is an existence check. */
    private static final class_2350[] SIDES = class_2350.values();

    /**
     * Emits every non-solid cell of the chunk that touches lining, carries a growth
     * light level and is brighter than all six neighbours, read through the level.
     */
    public static void scan(class_638 level, class_2818 chunk, Sink out) {
        class_2826[] sections = chunk.method_12006();
        int minSectionY = chunk.method_32891();
        class_1923 pos = chunk.method_12004();
        class_2338.class_2339 cursor = new class_2338.class_2339();

        for (int i = 0; i < sections.length; i++) {
            class_2826 section = sections[i];
            // Sections that are null, empty or fail the lining check are skipped
            // before the 4096-cell loop.
            if (section == null || section.method_38292()) continue;
            if (!section.method_12265().method_19526(AmethystLight::isLining)) continue;

            // Sections count up from the chunk's minimum section. Example: minimum section -4 and
            // index 0 give baseY -64.
            int baseY = (minSectionY + i) * 16;
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    for (int x = 0; x < 16; x++) {
                        // Cells that emit light themselves are never reported.
                        if (section.method_12254(x, y, z).method_26213() > 0) continue;

                        cursor.method_10103(pos.method_8326() + x, baseY + y, pos.method_8328() + z);
                        int light = level.method_8314(class_1944.field_9282, cursor);
                        // The cheap level test runs first, so the six-neighbour lookups in
                        // touchesLining and isLocalMaximum run only for candidate levels.
                        if (!isGrowthLight(light)) continue;
                        if (!touchesLining(level, cursor)) continue;
                        if (!isLocalMaximum(level, cursor, light)) continue;
                        out.accept(cursor.method_10063(), light);
                    }
                }
            }
        }
    }

    /**
     * Like {@link #scan}, but reads block light directly from the light engine and
     * skips sections with no block light around them. A lit cell brighter than all
     * its neighbours is reported with its own level; a dark open cell next to a
     * neighbour at level 4 or 3 that faces a lit opening is reported as the source
     * that light implies.
     */
    public static void scanSources(class_638 level, class_2818 chunk, Sink out) {
        class_2826[] sections = chunk.method_12006();
        int minSectionY = chunk.method_32891();
        class_1923 pos = chunk.method_12004();
        // One cache per chunk, so each surrounding light layer is fetched at most once per scan.
        LightCache light = new LightCache(level, pos.field_9181, pos.field_9180, minSectionY, sections.length);
        class_2338.class_2339 cursor = new class_2338.class_2339();

        for (int i = 0; i < sections.length; i++) {
            class_2826 section = sections[i];
            if (section == null || section.method_38292()) continue;
            // Checked before the lining test, so sections with no block light on any face skip
            // that check.
            if (light.quiet(i)) continue;
            if (!section.method_12265().method_19526(AmethystLight::isLining)) continue;

            int baseY = (minSectionY + i) * 16;
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    for (int x = 0; x < 16; x++) {
                        class_2680 state = section.method_12254(x, y, z);
                        if (state.method_26213() > 0) continue;

                        int wx = pos.method_8326() + x;
                        int wy = baseY + y;
                        int wz = pos.method_8328() + z;
                        int value = light.get(wx, wy, wz);
                        int brightest = light.brightestAround(wx, wy, wz);

                        int source;
                        if (value == 0) {
                            // A dark cell qualifies only beside a neighbour at LARGE_BUD (4) or
                            // one below it (3).
                            if (brightest != LARGE_BUD && brightest != LARGE_BUD - 1) continue;
                            if (!isOpen(state)) continue;
                            cursor.method_10103(wx, wy, wz);
                            if (!touchesLining(level, cursor)) continue;
                            if (!litOpening(level, light, cursor, brightest)) continue;
                            // The reported source is one level above that neighbour: 4 gives
                            // CLUSTER (5), 3 gives LARGE_BUD (4).
                            source = brightest == LARGE_BUD ? CLUSTER : LARGE_BUD;
                        } else {
                            if (!isGrowthLight(value)) continue;
                            // A lit cell must be strictly brighter than every neighbour. A tie
                            // rejects it.
                            if (brightest >= value) continue;
                            cursor.method_10103(wx, wy, wz);
                            if (!touchesLining(level, cursor)) continue;
                            // A level 4 reading is not reported when a neighbour is an unlit open
                            // cell other than void air.
                            if (value == LARGE_BUD && besideDarkOpening(level, light, cursor)) continue;
                            source = value;
                        }
                        out.accept(cursor.method_10063(), source);
                    }
                }
            }
        }
    }

    /** Whether a neighbour holds exactly {@code brightest} light and is open. */
    private static boolean litOpening(class_638 level, LightCache light, class_2338 pos, int brightest) {
        class_2338.class_2339 next = new class_2338.class_2339();
        for (class_2350 direction : SIDES) {
            next.method_25505(pos, direction);
            // The light level comes from the cache. Only the block state is read through the
            // level.
            if (light.get(next.method_10263(), next.method_10264(), next.method_10260()) != brightest) continue;
            if (isOpen(level.method_8320(next))) return true;
        }
        return false;
    }

    /** Whether a neighbour is an unlit open cell other than void air. */
    private static boolean besideDarkOpening(class_638 level, LightCache light, class_2338 pos) {
        class_2338.class_2339 next = new class_2338.class_2339();
        for (class_2350 direction : SIDES) {
            next.method_25505(pos, direction);
            if (light.get(next.method_10263(), next.method_10264(), next.method_10260()) != 0) continue;
            class_2680 state = level.method_8320(next);
            if (isOpen(state) && !state.method_27852(class_2246.field_10243)) return true;
        }
        return false;
    }

    private static boolean isOpen(class_2680 state) {
        return state.method_26215() || state.method_27852(class_2246.field_27161)
            || state.method_27852(class_2246.field_10382);
    }

    /** Whether the level is one a growth stage emits. */
    public static boolean isGrowthLight(int light) {
        return light == SMALL_BUD || light == MEDIUM_BUD || light == LARGE_BUD || light == CLUSTER;
    }

    /** Whether any of the six neighbours of {@code pos} is a lining block. */
    public static boolean touchesLining(class_638 level, class_2338 pos) {
        for (class_2350 direction : SIDES) {
            if (isLining(level.method_8320(pos.method_10093(direction)))) return true;
        }
        return false;
    }

    /** Whether the state is one of the two lining blocks. */
    public static boolean isLining(class_2680 state) {
        return state.method_27852(class_2246.field_27159) || state.method_27852(class_2246.field_27160);
    }

    private static boolean isLocalMaximum(class_638 level, class_2338 pos, int light) {
        for (class_2350 direction : SIDES) {
            if (level.method_8314(class_1944.field_9282, pos.method_10093(direction)) >= light) return false;
        }
        return true;
    }

    /**
     * Block light data for the 3x3 chunks around a chunk, one section beyond its
     * range above and below, fetched lazily from the light engine. Empty layers are
     * stored as null.
     */
    @Environment(EnvType.CLIENT)
    private static final class LightCache {
        private final class_3562 listener;
        private final int chunkX;
        private final int chunkZ;
        private final int minSectionY;
        private final int sectionCount;
        private final class_2804[] layers;
        private final boolean[] fetched;

        private LightCache(class_638 level, int chunkX, int chunkZ, int minSectionY, int sectionCount) {
            this.listener = level.method_22336().method_15562(class_1944.field_9282);
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
            // Padded with one section below and one above, so neighbours of the top and bottom
            // sections stay in range.
            this.minSectionY = minSectionY - 1;
            this.sectionCount = sectionCount + 2;
            // Nine chunk columns times the padded section count. Example: 24 sections give
            // sectionCount 26 and 234 slots.
            this.layers = new class_2804[9 * this.sectionCount];
            this.fetched = new boolean[this.layers.length];
        }

        private class_2804 layer(int dx, int dz, int section) {
            // Column index first, section last. Example: the centre column (dx 0, dz 0) starts at
            // slot 4 * sectionCount.
            int slot = ((dx + 1) * 3 + (dz + 1)) * this.sectionCount + section;
            // fetched keeps a null result from being requested again.
            if (!this.fetched[slot]) {
                this.fetched[slot] = true;
                class_2804 data = this.listener.method_15544(
                    class_4076.method_18676(this.chunkX + dx, this.minSectionY + section, this.chunkZ + dz));
                this.layers[slot] = data == null || data.method_12146() ? null : data;
            }
            return this.layers[slot];
        }

        int get(int x, int y, int z) {
            // Arithmetic shifts floor negative coordinates. Example: x -1 falls in chunk -1 at
            // local 15.
            int dx = (x >> 4) - this.chunkX;
            int dz = (z >> 4) - this.chunkZ;
            int section = (y >> 4) - this.minSectionY;
            // Anything outside the 3x3 columns or the padded section range reads as 0.
            if (dx < -1 || dx > 1 || dz < -1 || dz > 1 || section < 0 || section >= this.sectionCount) return 0;
            class_2804 data = this.layer(dx, dz, section);
            return data == null ? 0 : data.method_12139(x & 15, y & 15, z & 15);
        }

        int brightestAround(int x, int y, int z) {
            int best = this.get(x + 1, y, z);
            best = Math.max(best, this.get(x - 1, y, z));
            best = Math.max(best, this.get(x, y + 1, z));
            best = Math.max(best, this.get(x, y - 1, z));
            best = Math.max(best, this.get(x, y, z + 1));
            return Math.max(best, this.get(x, y, z - 1));
        }

        /** True when the section and its six face neighbours hold no block light. */
        boolean quiet(int sectionIndex) {
            // Offset by one for the padding section below.
            int section = sectionIndex + 1;
            return this.layer(0, 0, section) == null
                && this.layer(0, 0, section - 1) == null
                && this.layer(0, 0, section + 1) == null
                && this.layer(-1, 0, section) == null
                && this.layer(1, 0, section) == null
                && this.layer(0, -1, section) == null
                && this.layer(0, 1, section) == null;
        }
    }

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface Sink {
        void accept(long pos, int light);
    }
}
