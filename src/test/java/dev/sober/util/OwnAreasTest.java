/*
 * Tests OwnAreas, which keeps chunk positions per key and stores them in soberclient-areas.json in
 * the config folder. The key is the server entry's address in lower case, or "singleplayer:" plus
 * the integrated server's level name, then "|" and the dimension id. Without a client world the
 * key is null. The persistence test calls reset after each change so that the next query has to
 * reload from the file.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sober.TestGame;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_1132;
import net.minecraft.class_1923;
import net.minecraft.class_642;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OwnAreasTest {
    private static final Path FILE = Path.of(System.getProperty("fabric.configDir"), "soberclient-areas.json");

    @AfterEach
    void tearDown() {
        // Each test sets client state, so both fields are cleared to keep a later key from using a
        // leftover server.
        TestGame.mc.serverEntry = null;
        TestGame.mc.server = null;
    }

    @Test
    void keyFromServerEntryOrIntegratedServer() {
        TestGame.overworld();
        TestGame.mc.serverEntry = new class_642("Play.Example.net");
        assertEquals("play.example.net|minecraft:overworld", OwnAreas.currentKey());
        TestGame.mc.serverEntry = null;
        TestGame.mc.server = new class_1132("World");
        assertEquals("singleplayer:World|minecraft:overworld", OwnAreas.currentKey());
        // With no client world the key is null even though the integrated server is still set.
        TestGame.mc.field_1687 = null;
        assertNull(OwnAreas.currentKey());
    }

    @Test
    void recordsPersistsAndClears() throws Exception {
        Files.deleteIfExists(FILE);
        OwnAreas.reset();
        OwnAreas.add("k", new class_1923(5, -3));
        assertTrue(OwnAreas.isNear("k", new class_1923(6, -2), 1)); // square, not round
        // (7,-3) is two chunks from (5,-3) on x, so it is outside radius 1.
        assertFalse(OwnAreas.isNear("k", new class_1923(7, -3), 1));
        // Positions are stored per key, so another key sees none of them.
        assertFalse(OwnAreas.isNear("other", new class_1923(5, -3), 1));
        assertTrue(Files.exists(FILE));
        // reset reloads from the file, so the point still being near shows that add wrote it.
        OwnAreas.reset();
        assertTrue(OwnAreas.isNear("k", new class_1923(5, -3), 0));
        OwnAreas.clear("k");
        OwnAreas.reset();
        // After clear and a reload even radius 0 finds nothing, so clear removed the saved entry
        // too.
        assertFalse(OwnAreas.isNear("k", new class_1923(5, -3), 0));
    }

    @Test
    void unreadableFileLoadsEmpty() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "not json");
        OwnAreas.reset();
        assertTrue(OwnAreas.get("k").isEmpty());
        Files.delete(FILE);
    }
}
