/*
 * Builds a class_238 centred on the middle of a block, with each side as long as the given size
 * clamped to between 0.1 and 2.0; a size of 1 gives the block's own bounds.
 */
package dev.sober.util;

import net.minecraft.class_2338;
import net.minecraft.class_238;

public final class BlockBoxHelper {

    private static final double HALF_BLOCK = 0.5d;
    private static final float MIN_SIZE = 0.1f;
    private static final float MAX_SIZE = 2.0f;

    private BlockBoxHelper() {
    }

    public static class_238 scaledBlockBox(class_2338 pos, float size) {
        // Sizes outside the range are clamped: 3.0 becomes 2.0, so halfSize is 1.0 and each axis
        // spans from the block coordinate minus 0.5 to plus 1.5.
        float clamped = Math.max(MIN_SIZE, Math.min(MAX_SIZE, size));
        double halfSize = clamped * HALF_BLOCK;
        double centerX = pos.method_10263() + HALF_BLOCK;
        double centerY = pos.method_10264() + HALF_BLOCK;
        double centerZ = pos.method_10260() + HALF_BLOCK;
        return new class_238(
            centerX - halfSize,
            centerY - halfSize,
            centerZ - halfSize,
            centerX + halfSize,
            centerY + halfSize,
            centerZ + halfSize
        );
    }
}
