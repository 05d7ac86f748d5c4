/*
 * Each Chat level adds a toast. Its title is the source text, formatted in that level's colour,
 * and its description is the message.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.sober.TestGame;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_370;

import org.junit.jupiter.api.Test;

class ChatTest {
    @Test
    void eachLevelShowsAToastTitledWithItsSourceInItsColour() {
        List<class_370> toasts = TestGame.mc.method_1566().toasts;
        // The toast list is cleared first so the four new toasts sit at indexes 0 to 3.
        toasts.clear();
        Chat.info("A", "one");
        Chat.success("B", "two");
        Chat.warning("C", "three");
        Chat.error("SusChunks", "Feed not reachable");
        assertEquals(List.of(class_124.field_1068, class_124.field_1060, class_124.field_1054, class_124.field_1061),
                toasts.stream().map(toast -> toast.title.formatting()).toList());
        class_370 last = toasts.get(3);
        assertEquals("SusChunks", last.title.getString());
        assertEquals("Feed not reachable", last.description.getString());
        assertEquals(class_370.class_9037.field_47588, last.type);
    }
}
