package net.minecraft;

// Stand-in for the game's FluidBlock, written from the project's calls.
public class class_2404 extends class_2248 {
    public class_2404(class_3611 fluid) {
        super(false, false, 1, 0, fluid);
    }
}
