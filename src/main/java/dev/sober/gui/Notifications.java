package dev.sober.gui;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_370;

/** Shows messages to the player as toasts, titled with their source in the colour of their type. */
public final class Notifications {
    public enum Type {
        INFO(class_124.field_1068),
        SUCCESS(class_124.field_1060),
        WARNING(class_124.field_1054),
        ERROR(class_124.field_1061);

        private final class_124 color;

        Type(class_124 color) {
            this.color = color;
        }
    }

    private Notifications() {
    }

    public static void push(String source, String message, Type type) {
        class_310 mc = class_310.method_1551();
        class_370.method_27024(mc.method_1566(), class_370.class_9037.field_47588,
                class_2561.method_43470(source).method_27692(type.color), class_2561.method_43470(message));
    }
}
