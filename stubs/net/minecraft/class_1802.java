package net.minecraft;

// Stand-in for the game's Items, written from the project's calls: each registered in the item
// registry under its id.
public final class class_1802 {
    public static final class_1792 field_8162 = class_7923.field_41178.add("minecraft:air", new class_1792(false));
    public static final class_1792 field_8801 = class_7923.field_41178.add("minecraft:glowstone", new class_1747());
    public static final class_1792 field_8288 = class_7923.field_41178.add("minecraft:totem_of_undying", new class_1792(false));
    public static final class_1792 field_8598 = class_7923.field_41178.add("minecraft:enchanted_book", new class_1792(false));

    private class_1802() {
    }
}
