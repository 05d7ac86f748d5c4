package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the game's BlockState (with what AbstractBlockState holds), written from the
// project's calls: a block and its property values.
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Object> values;

    class_2680(class_2248 block, Map<class_2769<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("The block has no such property");
        return (T) values.get(property);
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    public <T> class_2680 method_11657(class_2769<T> property, T value) {
        method_11654(property); // throws for a property the block lacks, as the game does
        Map<class_2769<?>, Object> next = new HashMap<>(values);
        next.put(property, value);
        return new class_2680(block, next);
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public class_2248 method_26204() {
        return block;
    }

    public int method_26213() {
        return block.luminance;
    }

    public boolean method_26215() {
        return block.air;
    }

    public int method_26193() {
        return block.opacity;
    }

    public class_265 method_26220(class_638 view, class_2338 pos) {
        return block.solid ? class_265.FULL_CUBE : class_265.EMPTY;
    }

    public class_3610 method_26227() {
        return block.fluidState;
    }

    // No block here carries a tag
    public boolean method_26164(class_6862<class_2248> tag) {
        return false;
    }
}
