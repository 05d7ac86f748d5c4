package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the game's ClientPlayerInteractionManager, written from the project's calls. It
// records block interactions and leaves the world as it is: the server's answer is the run's part.
public class class_636 {
    public final List<Interaction> interactions = new ArrayList<>();

    // The block used and the stack held in the hand at that moment
    public record Interaction(class_2338 pos, class_1799 stack) {
    }

    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        class_1661 inventory = player.method_31548();
        interactions.add(new Interaction(hit.method_17777(), inventory.method_5438(inventory.method_67532())));
        return new class_1269();
    }

    // A swap click exchanges screen slot (9-35 main, 36-44 hotbar 0-8; the rest are not inventory
    // slots) with hotbar slot button, as the game's client does at once
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_746 player) {
        if (action != class_1713.field_7791 || slot < 9 || slot > 44) return;
        class_1661 inventory = player.method_31548();
        int index = slot >= 36 ? slot - 36 : slot;
        class_1799 moved = inventory.method_5438(index);
        inventory.method_5447(index, inventory.method_5438(button));
        inventory.method_5447(button, moved);
    }
}
