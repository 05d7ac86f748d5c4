package dev.sober.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

/**
 * Data-driven enchantment lookup. Enchantments live in the world's dynamic registry, so rather than
 * hard-coding names we discover them at pick time: this finds every enchantment that can be applied
 * to the chosen item, and it resolves a free-text name typed by the player.
 */
public final class ItemEnchants {
    /**
     * Index plus one is the level. level() and roman() both rely on this order, covering 1–10.
     */
    private static final String[] ROMAN = {"i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix", "x"};

    /**
     * The cache is keyed by the identity of the registry lookup. A different lookup object
     * triggers a rebuild, and the null start value forces the first one.
     */
    private static class_5455 cachedFor;
    private static List<class_6880<class_1887>> cached = List.of();

    private ItemEnchants() {}

    /** Resolves a free-text item id ({@code "sword"}, {@code "minecraft:netherite_sword"}) to an item, or null if unknown. */
    public static class_1792 resolve(String input) {
        // Example: " Netherite Sword " becomes "netherite_sword", then
        // "minecraft:netherite_sword". Null or blank input yields null.
        String s = input == null ? "" : input.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
        if (s.isEmpty()) return null;
        if (s.indexOf(':') < 0) s = "minecraft:" + s;
        class_2960 id = class_2960.method_12829(s);
        if (id == null || !class_7923.field_41178.method_10250(id)) return null;
        class_1792 item = class_7923.field_41178.method_63535(id);
        // Air is also reported as unknown.
        return item == class_1802.field_8162 ? null : item;
    }

    /** The id to store for {@code item}, without the namespace when it is {@code minecraft}. */
    public static String stored(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        // This is the inverse of resolve(): "minecraft:diamond_sword" is stored as
        // "diamond_sword", and resolve() adds the prefix back. Other namespaces keep the full id.
        return "minecraft".equals(id.method_12836()) ? id.method_12832() : id.toString();
    }

    /** Whether {@code item} can take at least one enchantment. */
    public static boolean supports(class_1792 item) {
        if (item == null) return false;
        // Matches applicable(), which accepts every enchantment for this item.
        if (item == class_1802.field_8598) return true;
        List<class_6880<class_1887>> enchantments = all();
        class_1799 probe = item.method_7854();
        if (enchantments.isEmpty()) return probe.method_57826(class_9334.field_53695); // fallback before the registry is available
        for (class_6880<class_1887> entry : enchantments) {
            if (entry.comp_349().method_60046(probe)) return true;
        }
        return false;
    }

    /** Every enchantment that can be applied to {@code item}, sorted by (localised) name. */
    public static List<class_6880<class_1887>> applicable(class_1792 item) {
        List<class_6880<class_1887>> result = new ArrayList<>();
        if (item == null) return result;
        class_1799 probe = item.method_7854();
        boolean book = item == class_1802.field_8598;
        for (class_6880<class_1887> entry : all()) {
            if (!book && !entry.comp_349().method_60046(probe)) continue;
            result.add(entry);
        }
        // Case-insensitive order by display text. Ties keep registry order because List.sort is
        // stable.
        result.sort(Comparator.comparing(e -> e.comp_349().comp_2686().getString(), String.CASE_INSENSITIVE_ORDER));
        return result;
    }

    /** All enchantment entries in the world's dynamic registry (cached). Empty before the world has loaded. */
    public static List<class_6880<class_1887>> all() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return List.of();
        var lookup = mc.field_1687.method_30349();
        if (lookup != cachedFor) {
            List<class_6880<class_1887>> fresh = new ArrayList<>();
            lookup.method_30530(class_7924.field_41265).method_42017().forEach(fresh::add);
            // The cached list is immutable, so callers cannot alter the shared copy.
            cached = List.copyOf(fresh);
            cachedFor = lookup;
        }
        return cached;
    }

    /** A short identifier: the lowercase registry path ({@code "sharpness"}). */
    public static String path(class_6880<class_1887> entry) {
        // Returns "" when the entry has no registry key.
        return entry.method_40230().map(k -> k.method_29177().method_12832()).orElse("");
    }

    /** Normalises a user-entered enchantment name to lowercase letters/digits only, for fuzzy matching. */
    public static String key(String s) {
        String in = s == null ? "" : s.toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder(in.length());
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            // Example: "Fire-Aspect 2" becomes "fireaspect2". Non-ASCII letters are dropped.
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) out.append(c);
        }
        return out.toString();
    }

    /**
     * Parses a comma/semicolon-separated goal like {@code "Sharpness V, Mending"} into an ordered map
     * of {@code normalised-name → level}. Entries without a trailing number default to level 1
     * ("Mending" ⇒ Mending I). A trailing token is only treated as a level when it can parse as one
     * (an integer 1–10 or a roman numeral I–X), so names that legitimately end in words are kept
     * whole. The name is normalised with {@link #key} so it matches however the player typed it.
     */
    public static Map<String, Integer> parse(String goal) {
        Map<String, Integer> out = new LinkedHashMap<>();
        if (goal == null) return out;
        // Example: "Sharpness V, Mending; Unbreaking 3" gives {sharpness=5, mending=1,
        // unbreaking=3}. A repeated name keeps its first position but takes the later level.
        for (String segment : goal.split("[,;]")) {
            String part = segment.trim();
            if (part.isEmpty()) continue;
            int level = 1;
            int split = part.lastIndexOf(' ');
            // A single word never has a level. "Sharpness 11" fails level() and becomes the name
            // "sharpness11" at level 1.
            if (split > 0) {
                int parsed = level(part.substring(split + 1).trim());
                if (parsed > 0) {
                    level = parsed;
                    part = part.substring(0, split).trim();
                }
            }
            String name = key(part);
            // Segments that normalise to nothing, such as "!!", are dropped.
            if (!name.isEmpty()) out.put(name, level);
        }
        return out;
    }

    /** Parses a level token as an integer (1–10) or a roman numeral (i–x); {@code 0} if it isn't one. */
    private static int level(String token) {
        try {
            int value = Integer.parseInt(token);
            return (value >= 1 && value <= ROMAN.length) ? value : 0;
        } catch (NumberFormatException ignored) {
            String t = token.toLowerCase(Locale.ROOT);
            for (int i = 0; i < ROMAN.length; i++) if (ROMAN[i].equals(t)) return i + 1;
            return 0;
        }
    }

    /** Roman numeral for a level (1→"I", 5→"V"), falling back to the plain number above X. */
    public static String roman(int level) {
        // Example: roman(4) is "IV", while roman(0) is "0" and roman(12) is "12".
        return (level >= 1 && level <= ROMAN.length) ? ROMAN[level - 1].toUpperCase(Locale.ROOT) : Integer.toString(level);
    }
}
