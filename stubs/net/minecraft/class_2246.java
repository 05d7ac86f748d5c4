/*
 * Unlike the game's Blocks, nothing here is put in a block registry. Most blocks are plain
 * class_2248 values with only the properties passed in, not the game's own block subclasses.
 */
package net.minecraft;

// Stand-in for the game's Blocks, written from the project's calls: the blocks the code names,
// plus air and stone for building worlds.
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(true, false, 0, 0, null);
    public static final class_2248 field_10243 = new class_2248(true, false, 0, 0, null);
    public static final class_2248 field_10340 = solid();
    public static final class_2248 field_28888 = solid();
    public static final class_2248 field_10566 = solid();
    public static final class_2248 field_10219 = solid();
    public static final class_2248 field_10402 = solid();
    public static final class_2248 field_27159 = solid();
    public static final class_2248 field_27160 = solid();
    public static final class_2248 field_10382 = new class_2404(class_3612.field_15910);
    public static final class_2248 field_9993 = new class_2248(false, false, 1, 0, class_3612.field_15910, class_2741.field_12517);
    public static final class_2248 field_10463 = new class_2248(false, false, 1, 0, class_3612.field_15910);
    public static final class_2248 field_10477 = new class_2488();
    public static final class_2248 field_23152 = new class_4969();
    public static final class_2248 field_37544 = new class_7115();
    public static final class_2248 field_9974 = plant(class_2741.field_12497);
    public static final class_2248 field_16999 = plant(class_2741.field_12497);
    public static final class_2248 field_10029 = plant(class_2741.field_12498);
    public static final class_2248 field_10424 = plant(class_2741.field_12498);
    public static final class_2248 field_10211 = plant(class_2741.field_12549);
    public static final class_2248 field_10302 = plant(class_2741.field_12556);
    public static final class_2248 field_22123 = plant(class_2741.field_12517);
    public static final class_2248 field_28675 = plant(class_2741.field_12517);
    public static final class_2248 field_46286 = plant(class_2741.field_12550);
    public static final class_2248 field_46287 = plant(class_2741.field_12550);
    public static final class_2248 field_10597 = plant(class_2741.field_12489, class_2741.field_12487,
            class_2741.field_12540, class_2741.field_12527);
    public static final class_2248 field_55060 = plant();
    public static final class_2248 field_55061 = plant();
    public static final class_2248 field_27164 = amethyst(1);
    public static final class_2248 field_27163 = amethyst(2);
    public static final class_2248 field_27162 = amethyst(4);
    public static final class_2248 field_27161 = amethyst(5);

    private class_2246() {
    }

    private static class_2248 solid() {
        return new class_2248(false, true, 15, 0, null);
    }

    private static class_2248 plant(class_2769<?>... properties) {
        return new class_2248(false, false, 0, 0, null, properties);
    }

    // Buds and the cluster give light and face away from the block they grow on
    private static class_2248 amethyst(int luminance) {
        return new class_2248(false, false, 0, luminance, null, class_2741.field_12525);
    }
}
