package net.minecraft;

// Stand-in for the game's MinecraftClient, written from the project's calls: one instance whose
// fields a run sets.
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    public class_239 field_1765;
    public final class_757 field_1773 = new class_757();
    // Behind method_1562, method_1558 and method_1576; null until a run sets them
    public class_634 networkHandler;
    public class_642 serverEntry;
    public class_1132 server;
    private final class_374 toasts = new class_374();
    private final class_4599 buffers = new class_4599();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_374 method_1566() {
        return toasts;
    }

    public class_4599 method_22940() {
        return buffers;
    }
}
