package net.minecraft;

// Stand-in for the game's FluidState, written from the project's calls: a block's fluid, a
// source (level 8) where there is one.
public class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) {
        this.fluid = fluid;
    }

    public class_3611 method_15772() {
        return fluid;
    }

    public int method_15761() {
        return fluid == null ? 0 : 8;
    }

    public boolean method_15767(class_6862<class_3611> tag) {
        return fluid != null && fluid.tags.contains(tag);
    }
}
