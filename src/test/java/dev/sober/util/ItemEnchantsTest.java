/*
 * Checks ItemEnchants. resolve turns typed text into an item and stored turns an item into the id
 * text kept for it. applicable lists, sorted by path, the enchantments the world registry allows
 * on an item, and supports answers whether an item can be enchanted. parse reads goal text into a
 * map and roman formats levels. supports falls back to the item itself when there is no world.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sober.TestGame;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

class ItemEnchantsTest {
    private static final class_1792 SWORD = new class_1792(true), HELMET = new class_1792(true);

    private static void add(class_2378<class_1887> r, String id, String name, class_1792... items) {
        // Each entry is registered under a minecraft: id with a display name and the set of items
        // it applies to.
        r.add("minecraft:" + id, new class_1887(class_2561.method_43470(name), Set.of(items)));
    }

    private static List<String> paths(class_1792 item) {
        return ItemEnchants.applicable(item).stream().map(ItemEnchants::path).toList();
    }

    @Test
    void resolvesAndStoresIds() {
        // resolve trims spaces and ignores case, and it accepts both display names and namespaced
        // ids.
        assertEquals(class_1802.field_8288, ItemEnchants.resolve(" Totem Of Undying "));
        assertEquals(class_1802.field_8801, ItemEnchants.resolve("minecraft:glowstone"));
        // "air", blank text, null, text with illegal characters and unknown ids all give null.
        for (String s : new String[] {"air", " ", null, "bad id!", "minecraft:nothing"}) assertNull(ItemEnchants.resolve(s));
        // stored drops the minecraft: namespace but keeps any other namespace.
        assertEquals("glowstone", ItemEnchants.stored(class_1802.field_8801));
        class_1792 widget = class_7923.field_41178.add("sober:widget", new class_1792(true));
        assertEquals("sober:widget", ItemEnchants.stored(widget));
    }

    @Test
    void applicableFromWorldRegistrySorted() {
        class_2378<class_1887> r = new class_2378<>(null);
        add(r, "unbreaking", "Unbreaking", SWORD, HELMET);
        add(r, "sharpness", "Sharpness", SWORD);
        add(r, "aqua_affinity", "aqua Affinity", HELMET);
        add(r, "mending", "mending", SWORD);
        // Putting the registry into the world's registry map is what makes applicable see these
        // four entries.
        TestGame.overworld().method_30349().put(class_7924.field_41265, r);
        assertEquals(List.of("mending", "sharpness", "unbreaking"), paths(SWORD));
        // field_8598 is in none of the item sets, yet all four entries apply to it. The list is
        // sorted by path regardless of how the names are capitalised.
        assertEquals(List.of("aqua_affinity", "mending", "sharpness", "unbreaking"), paths(class_1802.field_8598));
        assertTrue(ItemEnchants.supports(HELMET));
        assertTrue(ItemEnchants.supports(class_1802.field_8598));
        // An item in no set is not supported, and neither is null.
        assertFalse(ItemEnchants.supports(new class_1792(true)));
        assertFalse(ItemEnchants.supports(null));
    }

    @Test
    void supportsFallsBackToComponentBeforeWorld() {
        // With no world, the answer comes from the item itself: a fresh class_1792(true) is
        // supported and field_8288 is not.
        TestGame.mc.field_1687 = null;
        assertTrue(ItemEnchants.supports(new class_1792(true)));
        assertFalse(ItemEnchants.supports(class_1802.field_8288));
    }

    @Test
    void parsesGoalsAndNumerals() {
        // Keys are lowercased with spaces removed, and they keep the order they were given in. A
        // missing level means 1, and roman or plain numbers are accepted.
        assertEquals("{sharpness=5, mending=1, unbreaking=3}", ItemEnchants.parse("Sharpness V, Mending; Unbreaking 3").toString());
        // A separate "11" sticks to the name and the level falls back to 1. The empty and "!!"
        // entries are dropped, and lowercase "ii" reads as 2.
        assertEquals("{sharpness11=1, fireaspect=2}", ItemEnchants.parse("Sharpness 11,, !!; Fire Aspect ii").toString());
        assertEquals("IV", ItemEnchants.roman(4));
        assertEquals("X", ItemEnchants.roman(10));
        // Numbers up to 10 come out as roman numerals, and 12 is returned as plain digits.
        assertEquals("12", ItemEnchants.roman(12));
    }
}
