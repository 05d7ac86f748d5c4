package net.minecraft;

import java.util.Set;

// Stand-in for the game's Fluid, written from the project's calls: its tags.
public class class_3611 {
    final Set<class_6862<class_3611>> tags;

    class_3611(Set<class_6862<class_3611>> tags) {
        this.tags = tags;
    }
}
