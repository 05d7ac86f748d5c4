package net.minecraft;

import java.util.Set;

// Stand-in for the game's Fluids, written from the project's calls.
public final class class_3612 {
    public static final class_3611 field_15910 = new class_3611(Set.of(class_3486.field_15517));

    private class_3612() {
    }
}
