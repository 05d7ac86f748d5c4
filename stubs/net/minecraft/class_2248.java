package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the game's Block, written from the project's calls: the values it is made with and
// its default state.
public class class_2248 {
    final boolean air;
    // Collides as a full cube; otherwise its collision shape is empty
    final boolean solid;
    final int opacity;
    final int luminance;
    final class_3610 fluidState;
    private final class_2680 defaultState;

    public class_2248(boolean air, boolean solid, int opacity, int luminance, class_3611 fluid, class_2769<?>... properties) {
        this.air = air;
        this.solid = solid;
        this.opacity = opacity;
        this.luminance = luminance;
        this.fluidState = new class_3610(fluid);
        Map<class_2769<?>, Object> values = new HashMap<>();
        for (class_2769<?> property : properties) values.put(property, property.defaultValue);
        this.defaultState = new class_2680(this, values);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    // Only full cubes and empty shapes exist here
    public static boolean method_9501(class_265 shape, class_2350 direction) {
        return !shape.method_1110();
    }
}
