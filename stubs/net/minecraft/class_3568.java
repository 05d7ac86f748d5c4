package net.minecraft;

// Stand-in for the game's LightingProvider, written from the project's calls: the block and sky
// light that a run stores; nothing propagates.
public class class_3568 {
    private final class_3562 block = new class_3562();
    private final class_3562 sky = new class_3562();

    public class_3562 method_15562(class_1944 type) {
        return type == class_1944.field_9282 ? block : sky;
    }
}
