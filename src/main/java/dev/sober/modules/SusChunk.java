/*
 * Scans each loaded chunk on one background thread for blocks whose growth or decay is still owed,
 * and calls any chunk with such evidence clear. Each clear chunk adds 1 to a coverage count over a
 * square of radius sim-distance, and adds its evidence count to a support total over a wider
 * square. A rescan first subtracts what the chunk's old record added. Every 20 ticks, onTick
 * publishes the marked set: scanned, loaded chunks with no coverage, enough support, coverage on
 * three sides and, with the filter on, no nearby hole. Rendering and the radar only read that set.
 */
package dev.sober.modules;

import dev.sober.event.EventHandler;
import dev.sober.event.impl.BlockUpdateEvent;
import dev.sober.event.impl.PacketAppliedEvent;
import dev.sober.event.impl.TickEvent;
import dev.sober.module.BusModule;
import dev.sober.module.ModuleCategory;
import dev.sober.render.Color;
import dev.sober.render.Render3D;
import dev.sober.setting.lite.BooleanSetting;
import dev.sober.setting.lite.ColorSetting;
import dev.sober.setting.lite.NumberSetting;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2404;
import net.minecraft.class_2488;
import net.minecraft.class_2672;
import net.minecraft.class_2678;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2804;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3558;
import net.minecraft.class_3612;
import net.minecraft.class_4076;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_7115;

/**
 * Work is split between the caller of the event and tick handlers and the single executor thread
 * that runs runScan, which is why the shared maps sit behind lock and the published set and flags
 * are volatile.
 */
@Environment(EnvType.CLIENT)
public final class SusChunk extends BusModule {
    /**
     * donutServer looks for this substring in the connection's brand; when it is found, kelp,
     * amethyst, cave vines and snow follow the alternative rules in owed and surfaceOwed, and
     * onBlockUpdate feeds kelpChunks.
     */
    private static final String DONUT_BRAND = "DonutFolia";

    // Evidence kinds: indices into counted and evidence
    private static final int KELP = 0, CAVE_VINES = 1, WEEPING_VINES = 2, BAMBOO = 3;
    private static final int SUGAR_CANE = 4, CACTUS = 5, COCOA = 6, BERRY = 7, NETHER_WART = 8;
    private static final int CROP = 9, STEM = 10, AMETHYST = 11, VINE = 12, LEAVES = 13;
    private static final int SOIL = 14, PROPAGULE = 15, EYEBLOSSOM = 16, SNOW = 17, ICE = 18;
    /**
     * Must equal the number of kind constants and the length of evidence, since refreshEvidence
     * reads evidence[i] for every i below it and kindOf indexes counted by kind.
     */
    private static final int EVIDENCE_KINDS = 19;
    /**
     * Minimum light, read by BlockReader.light, for bamboo, berries, stems, crops and grass spread
     * to count as owed.
     */
    private static final int GROWTH_LIGHT = 9;
    /**
     * BlockReader.light returns this for an open-sky column, and smothers treats a block reaching
     * this value in its light check as smothering.
     */
    private static final int FULL_LIGHT = 15;
    /**
     * calmLight rejects a spot where an emitter, losing one level per block of Manhattan distance,
     * still reaches this; e.g. emission 15 at distance 4 gives 11 and rejects.
     */
    private static final int MELT_LIGHT = 10;
    /**
     * Bamboo counts as owed only while the column below plus the block itself stays under this;
     * bambooBelow stops counting here.
     */
    private static final int BAMBOO_LIMIT = 16;
    /**
     * Sugar cane, cactus and, on brand servers, kelp columns shorter than this count as owed;
     * column stops measuring at this length.
     */
    private static final int SHORT_COLUMN = 3;
    /**
     * Age ceiling for kelp and both hanging vine kinds; any age below it means the plant can still
     * grow.
     */
    private static final int KELP_MAX_AGE = 25;
    // Day cycle: eyeblossoms are open over [12600, 23401), with 4000 ticks
    // allowed after each switch before a bloom counts as late
    private static final int DAY_TICKS = 24000;
    private static final int EYEBLOSSOM_OPENS = 12600;
    private static final int EYEBLOSSOM_CLOSES = 23401;
    private static final int EYEBLOSSOM_SETTLE = 4000;
    /**
     * scanChunk ignores fewer late blooms than this, and ignores all of them once any bloom in the
     * chunk is in the expected state.
     */
    private static final int EYEBLOSSOM_MIN = 3;
    /**
     * Multiplier in the support reach HOLE_DEPTH * radius + HOLE_DEPTH; e.g. sim-distance 4 gives
     * 2 * 4 + 2 = 10 chunks.
     */
    private static final int HOLE_DEPTH = 2;
    // Sides that need a clear chunk within reach for a chunk to be marked
    private static final int ENCLOSED_SIDES = 3;
    /**
     * onTick rebuilds primary once per this many ticks.
     */
    private static final int REFRESH_TICKS = 20;
    // Extra chunks beyond the view distance scanned around the player
    private static final int LOADED_MARGIN = 3;
    /**
     * Every value of the direction type; amethystOwed tests the neighbour in each one.
     */
    private static final class_2350[] DIRECTIONS = class_2350.values();
    /**
     * Chunk offsets for the four sides in coveredSides; stripCleared sweeps sideways along the
     * other axis.
     */
    private static final int[][] SIDES = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private static final int FILL_ALPHA = 100;

    /**
     * Radius of each clear chunk's coverage square. It is stored in the Record when the chunk is
     * added, and a change sets dirty so that every loaded chunk is scanned again with the new
     * radius.
     */
    private final NumberSetting simDistance = addSetting("sim-distance",
            new NumberSetting("Simulation Distance", 4f, 2f, 16f).step(1f));
    /**
     * Packed ARGB for fill and outline; its alpha scales the fill in fillColor and the edge lines
     * in onRender.
     */
    private final ColorSetting color = addSetting("color", new ColorSetting("Color", 0xFFFF0000));
    // Percentage of the color's own alpha used for the fill; the outline keeps
    // the full alpha
    private final NumberSetting fillIntensity = addSetting("fill-intensity",
            new NumberSetting("Fill Intensity", 40f, 5f, 100f).step(5f));

    /**
     * When on, the overlay plane follows the player's floored Y; otherwise it sits at the height
     * setting.
     */
    private final BooleanSetting followHeight = addSetting("follow-height",
            new BooleanSetting("Follow My Height", false));
    private final NumberSetting height = (NumberSetting) addSetting("height",
            new NumberSetting("Height", 63f, -64f, 320f).step(1f))
            .visibleWhen(() -> !followHeight.get());

    /**
     * Minimum support total a candidate needs in rebuildDisplaySets, where support is the summed
     * weight of clear chunks whose reach includes it.
     */
    private final NumberSetting sensitivity = addSetting("min-flag",
            new NumberSetting("Sensitivity", 40f, 1f, 500f).step(1f));
    /**
     * When on, scanChunk also searches for shafts with hasHole, and rebuildDisplaySets skips
     * candidates within holeDistance of a chunk recorded with one.
     */
    private final BooleanSetting holeFilter = addSetting("hole-filter",
            new BooleanSetting("Hole Filter", false));
    /**
     * Square chunk radius searched by holeNearby; 0 checks the candidate alone.
     */
    private final NumberSetting holeDistance = addSetting("hole-distance",
            new NumberSetting("Hole Distance", 2f, 0f, 8f).step(1f));
    /**
     * While off, every evidence kind counts whatever its own toggle says.
     */
    private final BooleanSetting customEvidence = addSetting("custom-evidence",
            new BooleanSetting("Custom Flags", false));
    // One toggle per evidence kind, in kind index order
    private final BooleanSetting[] evidence = {
            evidence("count-kelp", "Kelp"),
            evidence("count-cave-vines", "Cave Vines"),
            evidence("count-weeping-vines", "Weeping Vines"),
            evidence("count-bamboo", "Bamboo"),
            evidence("count-sugar-cane", "Sugar Cane"),
            evidence("count-cactus", "Cactus"),
            evidence("count-cocoa", "Cocoa"),
            evidence("count-sweet-berries", "Sweet Berries"),
            evidence("count-nether-wart", "Nether Wart"),
            evidence("count-crops", "Crops"),
            evidence("count-stems", "Stems"),
            evidence("count-amethyst", "Amethyst"),
            evidence("count-vines", "Vines"),
            evidence("count-leaves", "Leaves"),
            evidence("count-grass-dirt", "Grass & Dirt"),
            evidence("count-propagules", "Mangrove Propagules"),
            evidence("count-eyeblossoms", "Eyeblossoms"),
            evidence("count-snow", "Snow"),
            evidence("count-ice", "Ice")
    };

    // The maps and sets below are guarded by lock; primary is read lock-free,
    // and generation drops scans queued before a reset
    private final Object lock = new Object();
    /**
     * Latest merged scan result per chunk key, including the radius and weight it added, so
     * removeRecord can subtract exactly that contribution.
     */
    private final Long2ObjectOpenHashMap<Record> records = new Long2ObjectOpenHashMap<>();
    /**
     * Per chunk key, the number of clear chunks whose radius square contains it; subtract removes
     * keys instead of leaving zero, so presence means covered.
     */
    private final Long2IntOpenHashMap clearCoverage = new Long2IntOpenHashMap();
    /**
     * Per chunk key, the summed weight of clear chunks whose reach square contains it.
     */
    private final Long2IntOpenHashMap support = new Long2IntOpenHashMap();
    /**
     * Keys with a finished scan; only these are candidates in rebuildDisplaySets.
     */
    private final LongOpenHashSet scanned = new LongOpenHashSet();
    /**
     * Scratch list filled by pruneDistant before removal, so records is not changed while its key
     * set is being iterated.
     */
    private final LongArrayList distant = new LongArrayList();
    /**
     * Keys queued but not yet started; a failed add in scheduleScan keeps each chunk to one queued
     * scan.
     */
    private final Set<Long> pending = ConcurrentHashMap.newKeySet();
    // On Donut: chunks where a block update showed growing kelp below water,
    // and the kelp positions already looked at
    private final Set<Long> kelpChunks = ConcurrentHashMap.newKeySet();
    private final Set<Long> seenKelp = ConcurrentHashMap.newKeySet();
    /**
     * Marked chunk keys, swapped whole by rebuildDisplaySets or resetState and not changed after
     * publishing, so onRender and radarChunks iterate it without the lock.
     */
    private volatile LongSet primary = LongSets.EMPTY_SET;
    /**
     * Bumped by every resetState; a scan carries the value seen when it was queued and drops its
     * result if the value differs.
     */
    private volatile int generation;
    /**
     * Set by setting and world changes; onTick clears it and rescans every loaded chunk.
     */
    private volatile boolean dirty;
    /**
     * Replaced as a whole array, so a scan that copied the reference keeps one consistent set of
     * kinds.
     */
    private volatile boolean[] counted = new boolean[EVIDENCE_KINDS];

    /**
     * Exists only between onEnable and onDisable; while null, scheduleScan does nothing.
     */
    private ExecutorService executor;
    /**
     * Dimension seen last; onTick resets all state when the current one differs by reference.
     */
    private class_5321<class_1937> worldKey;
    private int tickCounter;

    /**
     * Wires the settings: any change to the radius, the evidence kinds or turning the hole filter
     * on sets dirty, either directly or through refreshEvidence. The per-kind toggles are shown
     * only in custom mode.
     */
    public SusChunk() {
        super("sus-chunks", "SusChunks",
                "Marks chunks no player has been near: areas with overdue natural growth rule themselves out.",
                ModuleCategory.BASE_RAID);
        holeDistance.visibleWhen(holeFilter::get);
        simDistance.onChange(() -> dirty = true);
        holeFilter.onChange(() -> {
            // holes are only looked for while the filter is on
            if (holeFilter.get()) dirty = true;
        });
        customEvidence.onChange(this::refreshEvidence);
        for (BooleanSetting kind : evidence) {
            kind.visibleWhen(customEvidence::get);
            kind.onChange(this::refreshEvidence);
        }
        // Builds counted from the initial values; the dirty flag this sets is cleared by onEnable
        // before its own rescan.
        refreshEvidence();
    }

    /**
     * Registers a per-kind toggle that starts on.
     */
    private BooleanSetting evidence(String id, String name) {
        return addSetting(id, new BooleanSetting(name, true));
    }

    /**
     * In non-custom mode every kind counts; otherwise kind i counts when evidence[i] is on. A new
     * array is published rather than editing the old one, so a running scanChunk never sees a
     * half-updated mix.
     */
    private void refreshEvidence() {
        boolean custom = customEvidence.get();
        boolean[] next = new boolean[EVIDENCE_KINDS];
        for (int i = 0; i < next.length; i++) next[i] = !custom || evidence[i].get();
        counted = next;
        dirty = true;
    }

    @Override
    public void onEnable() {
        // Runs before the new executor exists, clearing anything left over and bumping generation.
        resetState();
        // A single daemon worker: scans run one at a time in submission order, and the thread does
        // not keep the JVM alive.
        executor = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "SoberClient SusChunks");
            thread.setDaemon(true);
            return thread;
        });
        // Records the current dimension so that the first onTick sees no change; dirty is cleared
        // because rescanLoadedChunks below already covers every loaded chunk.
        class_638 level = class_310.method_1551().field_1687;
        worldKey = level == null ? null : level.method_27983();
        dirty = false;
        rescanLoadedChunks();
    }

    @Override
    public void onDisable() {
        // shutdownNow discards queued scans and interrupts the worker; the generation bump in
        // resetState then makes a scan still in progress drop its result.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        resetState();
        worldKey = null;
    }

    private void resetState() {
        synchronized (lock) {
            generation++;
            clearCoverage.clear();
            support.clear();
            records.clear();
            scanned.clear();
            pending.clear();
            kelpChunks.clear();
            seenKelp.clear();
        }
        primary = LongSets.EMPTY_SET;
        tickCounter = 0;
    }

    /**
     * Resets all state and queues a scan for each loaded chunk in a square of view distance plus
     * LOADED_MARGIN around the player's chunk; e.g. view distance 8 gives radius 11, a 23x23
     * square.
     */
    private void rescanLoadedChunks() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (!isEnabled() || mc.field_1724 == null || level == null) return;
        resetState();
        int radius = mc.field_1690.method_38521() + LOADED_MARGIN;
        class_1923 center = mc.field_1724.method_31476();
        for (int x = center.field_9181 - radius; x <= center.field_9181 + radius; x++) {
            for (int z = center.field_9180 - radius; z <= center.field_9180 + radius; z++) {
                if (level.method_8393(x, z)) scheduleScan(class_1923.method_8331(x, z));
            }
        }
    }

    /**
     * Skipped when disabled or already pending. The generation read here travels with the task, so
     * a reset before the task runs cancels it.
     */
    private void scheduleScan(long key) {
        ExecutorService worker = executor;
        if (worker == null || worker.isShutdown() || !pending.add(key)) return;
        int expected = generation;
        worker.submit(() -> runScan(key, expected));
    }

    /**
     * Runs on the worker. The key leaves pending first, so an update arriving during the scan can
     * queue a fresh scan; then the generation, the level and the chunk's loaded state are
     * rechecked.
     */
    private void runScan(long key, int expected) {
        pending.remove(key);
        if (expected != generation || !isEnabled()) return;
        class_638 level = class_310.method_1551().field_1687;
        if (level == null) return;
        int cx = class_1923.method_8325(key), cz = class_1923.method_8332(key);
        if (!level.method_8393(cx, cz)) return;
        class_2818 chunk = level.method_8497(cx, cz);
        if (chunk != null) rescan(level, key, chunk, expected);
    }

    /**
     * Removes the previous record, undoing its coverage and support, before scanning, then stores
     * a merged record: clears and hole stay set once seen, weight keeps the larger value, and
     * radius takes the current setting. If a reset happened meanwhile, nothing is written and the
     * chunk stays out of records.
     */
    private void rescan(class_638 level, long key, class_2818 chunk, int expected) {
        Record old = removeRecord(key);
        Source fresh = scanChunk(level, key, chunk);
        synchronized (lock) {
            if (expected != generation) return; // a reset happened while scanning
            // a chunk keeps its clear and hole flags and its highest weight
            // across rescans
            Record merged = new Record(
                    fresh.clears() || (old != null && old.clears()),
                    simDistance.getInt(),
                    fresh.hole() || (old != null && old.hole()),
                    Math.max(fresh.weight(), old == null ? 0 : old.weight()));
            scanned.add(key);
            records.put(key, merged);
            if (merged.clears()) {
                int cx = class_1923.method_8325(key), cz = class_1923.method_8332(key);
                // E.g. radius 4 adds 1 to coverage over a 9x9 square and the weight to support
                // over a 21x21 square with reach 10.
                int reach = HOLE_DEPTH * merged.radius() + HOLE_DEPTH;
                for (int dx = -merged.radius(); dx <= merged.radius(); dx++) {
                    for (int dz = -merged.radius(); dz <= merged.radius(); dz++) {
                        clearCoverage.addTo(class_1923.method_8331(cx + dx, cz + dz), 1);
                    }
                }
                for (int dx = -reach; dx <= reach; dx++) {
                    for (int dz = -reach; dz <= reach; dz++) {
                        support.addTo(class_1923.method_8331(cx + dx, cz + dz), merged.weight());
                    }
                }
            }
        }
    }

    /**
     * Removes the chunk from records and scanned and, for a clear record, subtracts the same
     * squares it added, using its stored radius and weight; returns the removed record or null.
     */
    private Record removeRecord(long key) {
        synchronized (lock) {
            Record old = records.remove(key);
            scanned.remove(key);
            if (old == null || !old.clears()) return old;
            int cx = class_1923.method_8325(key), cz = class_1923.method_8332(key);
            // subtract by the radius the record was ADDED with, not the current
            // setting after a sim-distance change, or the maps drift forever
            int reach = HOLE_DEPTH * old.radius() + HOLE_DEPTH;
            for (int dx = -old.radius(); dx <= old.radius(); dx++) {
                for (int dz = -old.radius(); dz <= old.radius(); dz++) {
                    subtract(clearCoverage, class_1923.method_8331(cx + dx, cz + dz), 1);
                }
            }
            for (int dx = -reach; dx <= reach; dx++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    subtract(support, class_1923.method_8331(cx + dx, cz + dz), old.weight());
                }
            }
            return old;
        }
    }

    /**
     * A missing key is left alone, and a value that would drop to zero or below removes the key,
     * because stripCleared and rebuildDisplaySets test coverage by key presence.
     */
    private static void subtract(Long2IntOpenHashMap map, long key, int amount) {
        if (!map.containsKey(key)) return;
        int value = map.get(key);
        if (value <= amount) map.remove(key);
        else map.put(key, value - amount);
    }

    /**
     * Counts owed evidence in one chunk. On brand servers, a chunk in kelpChunks starts at 1.
     * Sections holding a counted kind are walked block by block, and surface snow or ice is read
     * from the heightmap. With the filter on, the chunk is also searched for a hole. Any positive
     * count marks the chunk clear, and the count becomes its weight.
     */
    private Source scanChunk(class_638 level, long key, class_2818 chunk) {
        boolean donut = donutServer();
        // Snapshot, so toggles changed mid-scan apply only to later scans.
        boolean[] counts = counted;
        int count = donut && counts[KELP] && kelpChunks.contains(key) ? 1 : 0;
        BlockReader blocks = new BlockReader(level);
        class_1923 pos = chunk.method_12004();
        int minX = pos.method_8326(), minZ = pos.method_8328();
        Boolean bloomsOpen = eyeblossomsOpen(level);
        int lateBlooms = 0, settledBlooms = 0;
        class_2826[] sections = chunk.method_12006();
        for (int i = 0; i < sections.length; i++) {
            class_2826 section = sections[i];
            // sections without any counted block are skipped
            if (section == null || section.method_38292()
                    || !section.method_19523(state -> kindOf(state, counts) >= 0)) continue;
            // Section i covers 16 rows starting 16 * i above method_31607(); e.g. with -64 there,
            // i = 4 starts at Y 0.
            int baseY = chunk.method_31607() + (i << 4);
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    for (int x = 0; x < 16; x++) {
                        class_2680 state = section.method_12254(x, y, z);
                        int kind = kindOf(state, counts);
                        if (kind < 0) continue;
                        if (kind == PROPAGULE) {
                            // Propagules whose field_37588 value is below 4 count directly,
                            // without owed.
                            if (state.method_11654(class_7115.field_37588) < 4) count++;
                            continue;
                        }
                        if (kind == EYEBLOSSOM) {
                            if (bloomsOpen != null) {
                                // The bloom is settled when being field_55060 matches whether
                                // blooms should be open, and late otherwise; while the switch is
                                // still settling, blooms are not tallied.
                                if (state.method_27852(class_2246.field_55060) == bloomsOpen) settledBlooms++;
                                else lateBlooms++;
                            }
                            continue;
                        }
                        if (owed(blocks, minX + x, baseY + y, minZ + z, state, kind, donut)) count++;
                    }
                }
            }
        }
        // Blooms in the wrong state count only when none has caught up yet
        if (settledBlooms == 0 && lateBlooms >= EYEBLOSSOM_MIN) count += lateBlooms;
        // Snow and ice are checked on the motion-blocking surface
        if ((counts[SNOW] || counts[ICE]) && chunk.method_39295(class_2902.class_2903.field_13197)) {
            class_2902 heightmap = chunk.method_12032(class_2902.class_2903.field_13197);
            int seaLevel = level.method_8615();
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    int y = heightmap.method_12603(x, z);
                    if (surfaceOwed(level, blocks, minX + x, y, minZ + z, seaLevel, donut, counts)) count++;
                }
            }
        }
        // hasHole walks every column of the chunk through the level's full height, so it is only
        // run with the filter on.
        boolean hole = holeFilter.get() && hasHole(level, pos);
        return new Source(count > 0, hole, count);
    }

    /**
     * Returns the kind only when that kind is counted, else -1; it serves both as the section
     * prefilter and as the per-block test.
     */
    private static int kindOf(class_2680 state, boolean[] counts) {
        int kind = classify(state);
        return kind >= 0 && counts[kind] ? kind : -1;
    }

    /**
     * Block identity checks come first, then the two instanceof checks for crops and leaves, then
     * soil; any other state is -1. A propagule block is a kind only while its field_37591 property
     * is true.
     */
    private static int classify(class_2680 state) {
        class_2248 block = state.method_26204();
        if (block == class_2246.field_9993) return KELP;
        if (block == class_2246.field_28675) return CAVE_VINES;
        if (block == class_2246.field_22123) return WEEPING_VINES;
        if (block == class_2246.field_10211) return BAMBOO;
        if (block == class_2246.field_10424) return SUGAR_CANE;
        if (block == class_2246.field_10029) return CACTUS;
        if (block == class_2246.field_10302) return COCOA;
        if (block == class_2246.field_16999) return BERRY;
        if (block == class_2246.field_9974) return NETHER_WART;
        if (block == class_2246.field_46286 || block == class_2246.field_46287) return STEM;
        if (block == class_2246.field_10597) return VINE;
        if (block == class_2246.field_27160 || block == class_2246.field_27161
                || isBud(state)) return AMETHYST;
        if (block == class_2246.field_37544) return state.method_11654(class_7115.field_37591) ? PROPAGULE : -1;
        if (block == class_2246.field_55060 || block == class_2246.field_55061) return EYEBLOSSOM;
        if (block instanceof class_2302) return CROP;
        if (block instanceof class_2397) return LEAVES;
        return isGrass(state) || state.method_27852(class_2246.field_10566) ? SOIL : -1;
    }

    // Whether eyeblossoms should be open by now, or null outside the overworld
    // and while the last switch is still settling
    private static Boolean eyeblossomsOpen(class_638 level) {
        if (level.method_27983() != class_1937.field_25179 || level.method_8597().comp_5219()) return null;
        // floorMod keeps the time in [0, 24000) even for a negative day time.
        int time = Math.floorMod(level.method_8532(), DAY_TICKS);
        boolean open = time >= EYEBLOSSOM_OPENS && time < EYEBLOSSOM_CLOSES;
        // E.g. time 15000 is open but only 2400 after opening, so null; time 2000 gives (2000 -
        // 23401) mod 24000 = 2599, still null; time 8000 gives 8599 and returns false.
        int since = open ? time - EYEBLOSSOM_OPENS : Math.floorMod(time - EYEBLOSSOM_CLOSES, DAY_TICKS);
        return since >= EYEBLOSSOM_SETTLE ? open : null;
    }

    /**
     * Soil always uses soilOwed. On brand servers, kelp counts with water above and a field_10463
     * column shorter than SHORT_COLUMN; e.g. one matching block below gives 2, which counts.
     * Amethyst counts only buds there, and cave vines never count. Everything else uses
     * growthOwed.
     */
    private static boolean owed(BlockReader blocks, int x, int y, int z, class_2680 state, int kind, boolean donut) {
        if (kind == SOIL) return soilOwed(blocks, x, y, z, state);
        if (donut) {
            if (kind == KELP) return blocks.state(x, y + 1, z).method_27852(class_2246.field_10382)
                    && column(blocks, x, y, z, class_2246.field_10463, SHORT_COLUMN) < SHORT_COLUMN;
            if (kind == AMETHYST) return isBud(state);
            if (kind == CAVE_VINES) return false;
        }
        return growthOwed(blocks, x, y, z, state);
    }

    /**
     * Checks each kind's growth condition against its properties and its neighbours.
     */
    private static boolean growthOwed(BlockReader blocks, int x, int y, int z, class_2680 state) {
        class_2248 block = state.method_26204();
        if (block == class_2246.field_9993) return state.method_11654(class_2741.field_12517) < KELP_MAX_AGE
                && blocks.state(x, y + 1, z).method_27852(class_2246.field_10382);
        if (block == class_2246.field_28675 || block == class_2246.field_22123) {
            return state.method_11654(class_2741.field_12517) < KELP_MAX_AGE
                    && blocks.state(x, y - 1, z).method_26215();
        }
        // E.g. 14 bamboo below gives 15, under the limit, so it counts; 15 below gives 16 and does
        // not.
        if (block == class_2246.field_10211) return state.method_11654(class_2741.field_12549) == 0
                && blocks.state(x, y + 1, z).method_26215()
                && bambooBelow(blocks, x, y, z) + 1 < BAMBOO_LIMIT
                && blocks.light(x, y + 1, z) >= GROWTH_LIGHT;
        if (block == class_2246.field_10424) return blocks.state(x, y + 1, z).method_26215()
                && column(blocks, x, y, z, class_2246.field_10424, SHORT_COLUMN) < SHORT_COLUMN;
        // Cactus with air above counts while its field_12498 value is below 15, or while its
        // column is shorter than SHORT_COLUMN.
        if (block == class_2246.field_10029) return blocks.state(x, y + 1, z).method_26215()
                && (state.method_11654(class_2741.field_12498) < 15
                    || column(blocks, x, y, z, class_2246.field_10029, SHORT_COLUMN) < SHORT_COLUMN);
        if (block == class_2246.field_10302) return state.method_11654(class_2741.field_12556) < 2;
        if (block == class_2246.field_9974) return state.method_11654(class_2741.field_12497) < 3;
        if (block == class_2246.field_16999) return state.method_11654(class_2741.field_12497) < 3
                && blocks.light(x, y + 1, z) >= GROWTH_LIGHT;
        if (block == class_2246.field_46286 || block == class_2246.field_46287) {
            return state.method_11654(class_2741.field_12550) < 7 && blocks.light(x, y, z) >= GROWTH_LIGHT;
        }
        if (block instanceof class_2302 crop) return !crop.method_9825(state)
                && blocks.light(x, y, z) >= GROWTH_LIGHT;
        // a vine with air below should have grown downward
        if (block == class_2246.field_10597) return blocks.state(x, y - 1, z).method_26215()
                && (state.method_11654(class_2741.field_12489)
                    || state.method_11654(class_2741.field_12487)
                    || state.method_11654(class_2741.field_12540)
                    || state.method_11654(class_2741.field_12527));
        // leaves at the maximum distance that aren't persistent should have decayed
        if (block instanceof class_2397) return state.method_28498(class_2741.field_12541)
                && state.method_28498(class_2741.field_12514)
                && state.method_11654(class_2741.field_12541) == 7
                && !state.method_11654(class_2741.field_12514);
        // States matched by nothing above end here, and amethystOwed returns false for anything
        // that is neither budding amethyst nor a bud.
        return amethystOwed(blocks, x, y, z, state);
    }

    // Budding amethyst with a free or fully watered face (void air, an unloaded
    // neighbour, is not free), or a bud still attached to budding amethyst
    private static boolean amethystOwed(BlockReader blocks, int x, int y, int z, class_2680 state) {
        // Budding block: owed when a neighbour is air other than field_10243, which BlockReader
        // returns for unloaded spots, or water with fluid level 8.
        if (state.method_27852(class_2246.field_27160)) {
            for (class_2350 direction : DIRECTIONS) {
                class_2680 near = blocks.state(x + direction.method_10148(), y + direction.method_10164(),
                        z + direction.method_10165());
                if (near.method_26215() && !near.method_27852(class_2246.field_10243)) return true;
                if (near.method_27852(class_2246.field_10382) && near.method_26227().method_15761() == 8) return true;
            }
            return false;
        }
        // A bud is owed when the block behind its facing, the one it sits on, is budding amethyst.
        if (!isBud(state) || !state.method_28498(class_2741.field_12525)) return false;
        class_2350 facing = state.method_11654(class_2741.field_12525);
        return blocks.state(x - facing.method_10148(), y - facing.method_10164(), z - facing.method_10165())
                .method_27852(class_2246.field_27160);
    }

    /**
     * Counts the start block as 1 without checking it, then matching blocks straight below, up to
     * limit; e.g. limit 3 with two matches below returns 3.
     */
    private static int column(BlockReader blocks, int x, int y, int z, class_2248 target, int limit) {
        int length = 1;
        while (length < limit && blocks.state(x, y - length, z).method_27852(target)) length++;
        return length;
    }

    /**
     * Number of consecutive bamboo blocks straight below, capped at BAMBOO_LIMIT.
     */
    private static int bambooBelow(BlockReader blocks, int x, int y, int z) {
        int below = 0;
        while (below < BAMBOO_LIMIT && blocks.state(x, y - below - 1, z).method_27852(class_2246.field_10211)) below++;
        return below;
    }

    // Grass under a smothering block should have turned to dirt; uncovered dirt
    // next to lit grass should have turned to grass
    private static boolean soilOwed(BlockReader blocks, int x, int y, int z, class_2680 state) {
        // Grass counts when the block above smothers it. Uncovered dirt not under water counts
        // when any grass within one block sideways, from one below to three above, is unsmothered
        // with light of at least GROWTH_LIGHT above it.
        class_2680 upper = blocks.state(x, y + 1, z);
        if (isGrass(state)) return smothers(upper);
        if (state.method_27852(class_2246.field_10566) && !smothers(upper)
                && !upper.method_26227().method_15767(class_3486.field_15517)) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    for (int ny = y - 1; ny <= y + 3; ny++) {
                        if ((dx == 0 && dz == 0 && ny == y) || !isGrass(blocks.state(x + dx, ny, z + dz))
                                || smothers(blocks.state(x + dx, ny + 1, z + dz))) continue;
                        if (blocks.light(x + dx, ny + 1, z + dz) >= GROWTH_LIGHT) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Otherwise, the block above smothers when its fluid level is 8, or when
     * class_3558.method_20049, given a grass state under it, returns at least FULL_LIGHT.
     */
    private static boolean smothers(class_2680 upper) {
        // a single snow layer doesn't smother
        if (upper.method_27852(class_2246.field_10477) && upper.method_11654(class_2488.field_11518) == 1) return false;
        return upper.method_26227().method_15761() == 8
                || class_3558.method_20049(class_2246.field_10219.method_9564(), upper,
                        class_2350.field_11036, upper.method_26193()) >= FULL_LIGHT;
    }

    private static boolean surfaceOwed(class_638 level, BlockReader blocks, int x, int y, int z,
            int seaLevel, boolean donut, boolean[] counts) {
        // On brand servers, snow is not counted over field_28888; ice is tested on its own either
        // way.
        boolean snow = counts[SNOW] && (!donut
                || !blocks.state(x, y - 1, z).method_27852(class_2246.field_28888));
        return (snow && snowOwed(level, blocks, x, y, z, seaLevel))
                || (counts[ICE] && iceOwed(level, blocks, x, y, z, seaLevel));
    }

    // An empty surface block in a snowy biome over a block that holds snow
    private static boolean snowOwed(class_638 level, BlockReader blocks, int x, int y, int z, int seaLevel) {
        // Needs an in-range, empty surface block over one that holds snow, a biome reporting
        // field_9383 here and calm light.
        if (level.method_31601(y) || !blocks.state(x, y, z).method_26215()) return false;
        if (!holdsSnow(level, blocks.state(x, y - 1, z), new class_2338(x, y - 1, z))) return false;
        return level.method_23753(new class_2338(x, y, z)).comp_349()
                .method_48162(new class_2338(x, y, z), seaLevel) == class_1959.class_1963.field_9383
                && calmLight(level, blocks, x, y, z);
    }

    /**
     * Tag field_39104 rules snow out and tag field_39105 rules it in; otherwise a full field_10477
     * stack or a full top face holds it.
     */
    private static boolean holdsSnow(class_638 level, class_2680 below, class_2338 pos) {
        if (below.method_26164(class_3481.field_39104)) return false;
        if (below.method_26164(class_3481.field_39105)) return true;
        return below.method_27852(class_2246.field_10477) && below.method_11654(class_2488.field_11518) == 8
                || class_2248.method_9501(below.method_26220(level, pos), class_2350.field_11036);
    }

    // Surface water at a shore in a biome cold enough to freeze it
    private static boolean iceOwed(class_638 level, BlockReader blocks, int x, int y, int z, int seaLevel) {
        // Water one below the heightmap height counts only at a shore: all four neighbour chunks
        // must be loaded, and at least one neighbour must not be water. The biome's method_39927
        // must also be false, and the light calm.
        int water = y - 1;
        if (level.method_31601(water)) return false;
        class_2680 state = blocks.state(x, water, z);
        if (!(state.method_26204() instanceof class_2404)
                || state.method_26227().method_15772() != class_3612.field_15910) return false;
        // x - 1 >> 4 parses as (x - 1) >> 4, the chunk of the neighbouring block.
        if (!level.method_8393(x - 1 >> 4, z >> 4) || !level.method_8393(x + 1 >> 4, z >> 4)
                || !level.method_8393(x >> 4, z - 1 >> 4) || !level.method_8393(x >> 4, z + 1 >> 4)) return false;
        if (isWater(blocks, x - 1, water, z) && isWater(blocks, x + 1, water, z)
                && isWater(blocks, x, water, z - 1) && isWater(blocks, x, water, z + 1)) return false;
        return !level.method_23753(new class_2338(x, y, z)).comp_349().method_39927(new class_2338(x, water, z), seaLevel)
                && calmLight(level, blocks, x, water, z);
    }

    private static boolean isWater(BlockReader blocks, int x, int y, int z) {
        return blocks.state(x, y, z).method_26227().method_15767(class_3486.field_15517);
    }

    // False when the area isn't loaded or a light source within Manhattan
    // distance 5 would still give light level 10 or more here
    private static boolean calmLight(class_638 level, BlockReader blocks, int x, int y, int z) {
        // Every chunk touched by the radius-5 square must be loaded, and then each block within
        // Manhattan distance 5 is checked. E.g. emission 14 at offset (2,1,0) gives 11 and fails;
        // at (3,1,1) it gives 9 and passes.
        int radius = 5;
        for (int cx = (x - radius) >> 4; cx <= (x + radius) >> 4; cx++) {
            for (int cz = (z - radius) >> 4; cz <= (z + radius) >> 4; cz++) {
                if (!level.method_8393(cx, cz)) return false;
            }
        }
        for (int dx = -radius; dx <= radius; dx++) {
            int restY = radius - Math.abs(dx);
            for (int dy = -restY; dy <= restY; dy++) {
                int restZ = restY - Math.abs(dy);
                for (int dz = -restZ; dz <= restZ; dz++) {
                    int emission = blocks.state(x + dx, y + dy, z + dz).method_26213();
                    if (emission != 0 && emission - Math.abs(dx) - Math.abs(dy) - Math.abs(dz) >= MELT_LIGHT) return false;
                }
            }
        }
        return true;
    }

    // Looks for a shaft at least two rows deep, one block or a 1x3 run wide and
    // walled in on its sides, with a solid floor and open space right above it
    private static boolean hasHole(class_638 level, class_1923 pos) {
        // Per column, three run lengths grow upward (single, 1x3 along X, 1x3 along Z). A row
        // failing a shape ends that run, and shaftEnds decides whether it was a hole.
        BlockReader blocks = new BlockReader(level);
        int bottom = level.method_31607(), top = bottom + level.method_31605();
        int minX = pos.method_8326(), minZ = pos.method_8328();
        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                int single = 0, alongX = 0, alongZ = 0;
                for (int y = bottom; y < top; y++) {
                    if (singleShaft(level, blocks, x, y, z)) single++;
                    else {
                        if (shaftEnds(level, blocks, x, y, z, single)) return true;
                        single = 0;
                    }
                    if (wideShaft(level, blocks, x, y, z, 1, 0)) alongX++;
                    else {
                        if (shaftEnds(level, blocks, x, y, z, alongX)) return true;
                        alongX = 0;
                    }
                    if (wideShaft(level, blocks, x, y, z, 0, 1)) alongZ++;
                    else {
                        if (shaftEnds(level, blocks, x, y, z, alongZ)) return true;
                        alongZ = 0;
                    }
                }
            }
        }
        return false;
    }

    // A run of two or more shaft rows ends in open space and has a solid floor
    private static boolean shaftEnds(class_638 level, BlockReader blocks, int x, int y, int z, int run) {
        // E.g. shaft rows at Y 10 and 11 with Y 12 open: run 2 checks the floor at 12 - 2 - 1 = 9,
        // which must be solid.
        return run >= 2 && open(level, blocks, x, y, z)
                && !open(level, blocks, x, y - run - 1, z);
    }

    /**
     * An open block whose four horizontal neighbours are all closed.
     */
    private static boolean singleShaft(class_638 level, BlockReader blocks, int x, int y, int z) {
        if (!open(level, blocks, x, y, z)) return false;
        if (open(level, blocks, x - 1, y, z) || open(level, blocks, x + 1, y, z)
                || open(level, blocks, x, y, z - 1) || open(level, blocks, x, y, z + 1)) return false;
        return true;
    }

    // Three open blocks in a row along the step, closed at both ends and on
    // both sides
    private static boolean wideShaft(class_638 level, BlockReader blocks, int x, int y, int z, int stepX, int stepZ) {
        for (int i = 0; i < 3; i++) {
            if (!open(level, blocks, x + stepX * i, y, z + stepZ * i)) return false;
        }
        if (open(level, blocks, x - stepX, y, z - stepZ)
                || open(level, blocks, x + stepX * 3, y, z + stepZ * 3)) return false;
        for (int i = 0; i < 3; i++) {
            int wx = x + stepX * i, wz = z + stepZ * i;
            // The side walls run across the step: for step (1,0) they are at z - 1 and z + 1.
            if (open(level, blocks, wx - stepZ, y, wz - stepX)
                    || open(level, blocks, wx + stepZ, y, wz + stepX)) return false;
        }
        return true;
    }

    // Open means the block has no collision shape
    private static boolean open(class_638 level, BlockReader blocks, int x, int y, int z) {
        return blocks.state(x, y, z).method_26220(level, class_2338.field_10980).method_1110();
    }

    private static boolean isBud(class_2680 state) {
        class_2248 block = state.method_26204();
        return block == class_2246.field_27164 || block == class_2246.field_27163
                || block == class_2246.field_27162;
    }

    private static boolean isGrass(class_2680 state) {
        return state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10402);
    }

    /**
     * True only when a connection exists and its brand string contains DONUT_BRAND.
     */
    private static boolean donutServer() {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) return false;
        String brand = connection.method_52790();
        return brand != null && brand.contains(DONUT_BRAND);
    }

    @EventHandler
    public void onPacketApplied(PacketAppliedEvent event) {
        // Chunk data queues a scan of that chunk. A class_2678 packet drops all state and clears
        // worldKey, so the next tick sees a dimension change and rescans.
        if (event.packet instanceof class_2672 chunk) {
            scheduleScan(class_1923.method_8331(chunk.method_11523(), chunk.method_11524()));
        } else if (event.packet instanceof class_2678) {
            resetState();
            worldKey = null;
        }
    }

    @EventHandler
    public void onBlockUpdate(BlockUpdateEvent event) {
        class_638 level = class_310.method_1551().field_1687;
        // Works only on brand servers with kelp counted. Each packed block position is seen once,
        // and only kelp aged 1 to 24 under water marks its chunk. The first time a chunk joins
        // kelpChunks it is rescanned, and scanChunk then starts its count at 1.
        if (level == null || !counted[KELP] || !event.newState.method_27852(class_2246.field_9993) || !donutServer()) return;
        // each kelp position is considered once
        int age = event.newState.method_11654(class_2741.field_12517);
        if (seenKelp.add(event.pos.method_10063()) && age > 0 && age < KELP_MAX_AGE
                && level.method_8320(event.pos.method_10084()).method_27852(class_2246.field_10382)) {
            // >> 4 turns block X and Z into chunk coordinates.
            long key = class_1923.method_8331(event.pos.method_10263() >> 4, event.pos.method_10260() >> 4);
            if (kelpChunks.add(key)) scheduleScan(key);
        }
    }

    @EventHandler
    public void onTick(TickEvent event) {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null || mc.field_1724 == null) return;
        class_5321<class_1937> dimension = level.method_27983();
        // Compared by reference against the key stored by onEnable or by a previous tick.
        if (dimension != worldKey) {
            resetState();
            worldKey = dimension;
            // chunks applied before this tick are in the new world: scan them again
            dirty = true;
        }
        if (dirty) {
            dirty = false;
            rescanLoadedChunks();
        }
        pruneDistant(mc);
        // Runs every tick and rebuilds on every twentieth, because the rebuild resets the counter.
        if (++tickCounter < REFRESH_TICKS) return;
        tickCounter = 0;
        rebuildDisplaySets(level);
    }

    /**
     * Drops records, kelp chunks and seen kelp farther than view distance plus the support reach
     * on either axis; e.g. view 10 and sim-distance 4 gives 20 chunks. Removal goes through
     * removeRecord, so the coverage and support those records added are subtracted too.
     */
    private void pruneDistant(class_310 mc) {
        int reach = mc.field_1690.method_38521() + HOLE_DEPTH * simDistance.getInt() + HOLE_DEPTH;
        int px = mc.field_1724.method_31477() >> 4, pz = mc.field_1724.method_31479() >> 4;
        synchronized (lock) {
            distant.clear();
            for (long key : records.keySet()) {
                if (Math.abs(class_1923.method_8325(key) - px) > reach
                        || Math.abs(class_1923.method_8332(key) - pz) > reach) {
                    distant.add(key);
                }
            }
            // removeRecord takes lock again, which the same thread may do with Java monitors.
            for (int i = 0; i < distant.size(); i++) removeRecord(distant.getLong(i));
        }
        kelpChunks.removeIf(key -> Math.abs(class_1923.method_8325(key) - px) > reach
                || Math.abs(class_1923.method_8332(key) - pz) > reach);
        seenKelp.removeIf(packed -> Math.abs((class_2338.method_10061(packed) >> 4) - px) > reach
                || Math.abs((class_2338.method_10083(packed) >> 4) - pz) > reach);
    }

    /**
     * Builds a new set under the lock and publishes it with one volatile write. A candidate must
     * be loaded, uncovered and, with the filter on, away from holes. It also needs support of at
     * least sensitivity and coverage on at least ENCLOSED_SIDES sides within reach.
     */
    private void rebuildDisplaySets(class_638 level) {
        boolean holes = holeFilter.get();
        int threshold = sensitivity.getInt(), holeReach = holeDistance.getInt();
        int reach = HOLE_DEPTH * simDistance.getInt() + HOLE_DEPTH;
        LongOpenHashSet nextPrimary = new LongOpenHashSet();
        synchronized (lock) {
            for (long key : scanned) {
                int cx = class_1923.method_8325(key), cz = class_1923.method_8332(key);
                if (!level.method_8393(cx, cz)) continue;
                if (clearCoverage.containsKey(key)) continue;
                if (holes && holeNearby(cx, cz, holeReach)) continue;
                // E.g. sensitivity 40 with clear chunks of weights 25 and 20 in reach gives 45,
                // which passes if three sides find coverage.
                if (support.get(key) >= threshold && coveredSides(cx, cz, reach) >= ENCLOSED_SIDES) nextPrimary.add(key);
            }
        }
        primary = nextPrimary;
    }

    /**
     * Runs under lock from rebuildDisplaySets and checks a (2d+1) square, e.g. 25 chunks for
     * distance 2.
     */
    private boolean holeNearby(int cx, int cz, int distance) {
        for (int dx = -distance; dx <= distance; dx++) {
            for (int dz = -distance; dz <= distance; dz++) {
                Record record = records.get(class_1923.method_8331(cx + dx, cz + dz));
                if (record != null && record.hole()) return true;
            }
        }
        return false;
    }

    private int coveredSides(int cx, int cz, int reach) {
        int sides = 0;
        for (int[] side : SIDES) {
            if (stripCleared(cx, cz, side[0], side[1], reach)) sides++;
        }
        return sides;
    }

    // A side is covered when any chunk in the strip running outward on that
    // side, up to the reach, is covered by a clear chunk
    private boolean stripCleared(int cx, int cz, int dx, int dz, int reach) {
        // For side (1,0), depth moves along +X and lateral along Z, so reach 10 checks a 10 by 21
        // strip of keys.
        for (int depth = 1; depth <= reach; depth++) {
            for (int lateral = -reach; lateral <= reach; lateral++) {
                long key = class_1923.method_8331(cx + dx * depth + dz * lateral, cz + dz * depth + dx * lateral);
                if (clearCoverage.containsKey(key)) return true;
            }
        }
        return false;
    }

    /**
     * Draws each marked chunk in view as a flat quad with a pulsing fill. Edges facing unmarked
     * chunks get a strong outline. Shared edges get a faint line, drawn only toward the east and
     * south neighbours so each shared edge is drawn once.
     */
    @Override
    public void onRender(Render3D renderer) {
        class_310 mc = class_310.method_1551();
        LongSet chunks = primary;
        if (mc.field_1687 == null || mc.field_1724 == null || chunks.isEmpty()) return;
        // Follow mode puts the plane 0.05 above the floored Y reported by method_23318.
        double y = followHeight.get() ? Math.floor(mc.field_1724.method_23318()) + 0.05 : height.get();
        int fill = fillColor();
        int rgb = fill & 0xFFFFFF, fillAlpha = fill >>> 24, edgeAlpha = color.argb() >>> 24;
        double time = System.currentTimeMillis() / 1000.0;
        for (long key : chunks) {
            int cx = class_1923.method_8325(key), cz = class_1923.method_8332(key);
            // The shift gives the chunk's block origin; e.g. cx = -2 gives x0 = -32.
            double x0 = cx << 4, z0 = cz << 4, x1 = x0 + 16, z1 = z0 + 16;
            if (!renderer.inView(x0, y - 1, z0, x1, y + 1, z1)) continue;
            // fill alpha pulses in a wave running diagonally across the chunks
            double wave = 0.72 + 0.28 * Math.sin(time * 1.8 - (cx + cz) * 0.55);
            // The wave spans 0.44 to 1.0, so fill alpha 102 pulses between about 45 and 102.
            renderer.quad(x0, y, z0, x0, y, z1, x1, y, z1, x1, y, z0,
                    Color.fromPacked((((int) Math.round(fillAlpha * wave)) << 24) | rgb));
            // outline the edges that border an unmarked chunk
            boolean north = chunks.contains(class_1923.method_8331(cx, cz - 1));
            boolean south = chunks.contains(class_1923.method_8331(cx, cz + 1));
            boolean west = chunks.contains(class_1923.method_8331(cx - 1, cz));
            boolean east = chunks.contains(class_1923.method_8331(cx + 1, cz));
            if (!north) contour(renderer, x0, z0, x1, z0, y, rgb, edgeAlpha);
            if (!south) contour(renderer, x0, z1, x1, z1, y, rgb, edgeAlpha);
            if (!west) contour(renderer, x0, z0, x0, z1, y, rgb, edgeAlpha);
            if (!east) contour(renderer, x1, z0, x1, z1, y, rgb, edgeAlpha);
            // faint grid lines between neighbouring marked chunks
            renderer.setLineWidth(1f);
            if (east) renderer.line(x1, y + 0.01, z0, x1, y + 0.01, z1,
                    Color.fromPacked(((edgeAlpha * 40 / 255) << 24) | rgb));
            if (south) renderer.line(x0, y + 0.01, z1, x1, y + 0.01, z1,
                    Color.fromPacked(((edgeAlpha * 40 / 255) << 24) | rgb));
        }
        renderer.setLineWidth(2f);
    }

    /**
     * Each edge gets two lines, a wide faint one at 55/255 of alpha and a thin one at 235/255
     * drawn 0.01 higher; e.g. alpha 255 gives 55 and 235.
     */
    private void contour(Render3D renderer, double xa, double za, double xb, double zb, double y, int rgb, int alpha) {
        renderer.setLineWidth(6f);
        renderer.line(xa, y + 0.01, za, xb, y + 0.01, zb, Color.fromPacked(((alpha * 55 / 255) << 24) | rgb));
        renderer.setLineWidth(2f);
        renderer.line(xa, y + 0.02, za, xb, y + 0.02, zb, Color.fromPacked(((alpha * 235 / 255) << 24) | rgb));
    }

    // fill-intensity percent scales the color's own alpha channel
    private int fillColor() {
        int argb = color.argb();
        // E.g. color alpha 255 and intensity 40 gives 102; the clamp keeps the result within one
        // byte.
        int alpha = Math.round((argb >>> 24) * fillIntensity.get() / 100f);
        return (Math.max(0, Math.min(255, alpha)) << 24) | (argb & 0xFFFFFF);
    }

    // Marked chunks and their color for the radar
    public LongSet radarChunks() {
        // The published set; each rebuild replaces it rather than changing it.
        return primary;
    }

    public int radarColor() {
        return color.argbWithAlpha(153);
    }

    // Reads block states and light straight from loaded chunk sections,
    // remembering the last chunk looked up
    @Environment(EnvType.CLIENT)
    private static final class BlockReader {
        private final class_638 level;
        /**
         * Last chunk found; chunkAt only replaces it with a non-null lookup.
         */
        private class_2818 chunk;

        private BlockReader(class_638 level) {
            this.level = level;
        }

        /**
         * Returns field_10243's default state for an out-of-range Y, an unloaded chunk or a null
         * section; amethystOwed relies on this to tell unloaded neighbours from free air.
         */
        private class_2680 state(int x, int y, int z) {
            if (level.method_31601(y)) return class_2246.field_10243.method_9564();
            class_2818 at = chunkAt(x >> 4, z >> 4);
            if (at == null) return class_2246.field_10243.method_9564();
            class_2826 section = at.method_12006()[at.method_31602(y)];
            return section == null ? class_2246.field_10243.method_9564() : section.method_12254(x & 15, y & 15, z & 15);
        }

        // true when the chunk isn't loaded or the section holds only air
        private boolean emptySection(int x, int y, int z) {
            class_2818 at = chunkAt(x >> 4, z >> 4);
            if (at == null) return true;
            class_2826 section = at.method_12006()[at.method_31602(y)];
            return section == null || section.method_38292();
        }

        private class_2818 chunkAt(int cx, int cz) {
            if (chunk != null && chunk.method_12004().field_9181 == cx && chunk.method_12004().field_9180 == cz) return chunk;
            class_2818 loaded = level.method_2935().method_21730(cx, cz);
            if (loaded != null) chunk = loaded;
            return loaded;
        }

        private int light(int x, int y, int z) {
            int value = Math.max(rawLight(class_1944.field_9282, x, y, z), rawLight(class_1944.field_9284, x, y, z));
            // in dimensions with sky light, a column with nothing light-blocking
            // above counts as full light
            if (value < FULL_LIGHT && level.method_8597().comp_642()) return openSky(x, y, z) ? FULL_LIGHT : value;
            return value;
        }

        /**
         * A null array, or one for which method_51380 is true, reads as 0.
         */
        private int rawLight(class_1944 layer, int x, int y, int z) {
            class_2804 data = level.method_22336().method_15562(layer)
                    .method_15544(class_4076.method_18676(x >> 4, y >> 4, z >> 4));
            return data == null || data.method_51380() ? 0 : data.method_12139(x & 15, y & 15, z & 15);
        }

        /**
         * Walks up to method_31600 and fails at the first block with a positive method_26193. In
         * an empty section, ny |= 15 jumps to its last row and ny++ moves to the next section;
         * e.g. 37 becomes 47, then 48.
         */
        private boolean openSky(int x, int y, int z) {
            int top = level.method_31600();
            for (int ny = y + 1; ny <= top; ny++) {
                if (emptySection(x, ny, z)) {
                    ny |= 15; // skip the rest of the empty section
                    continue;
                }
                if (state(x, ny, z).method_26193() > 0) return false;
            }
            return true;
        }
    }

    /**
     * One scan's result: whether any evidence was found, whether a hole was found, and the
     * evidence count used as weight.
     */
    @Environment(EnvType.CLIENT)
    private record Source(boolean clears, boolean hole, int weight) {
    }

    /**
     * Stored per chunk; radius is the sim-distance when the record was added, so removal subtracts
     * over the same squares.
     */
    @Environment(EnvType.CLIENT)
    private record Record(boolean clears, int radius, boolean hole, int weight) {
    }
}
