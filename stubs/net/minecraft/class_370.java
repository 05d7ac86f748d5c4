package net.minecraft;

// Stand-in for the game's SystemToast, written from the project's calls.
public class class_370 {
    public final class_9037 type;
    public final class_2561 title;
    public final class_2561 description;

    private class_370(class_9037 type, class_2561 title, class_2561 description) {
        this.type = type;
        this.title = title;
        this.description = description;
    }

    /**
     * Only listed here; the game's manager shows the toast.
     */
    public static void method_27024(class_374 manager, class_9037 type, class_2561 title, class_2561 description) {
        manager.toasts.add(new class_370(type, title, description));
    }

    public enum class_9037 {
        field_47588
    }
}
