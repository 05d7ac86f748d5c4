package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the game's ClientPlayerEntity, written from the project's calls: a position a run
// sets, an inventory, and the hand swings the mod asked for.
public class class_746 {
    public final class_1723 field_7498 = new class_1723();
    public final List<class_1268> swings = new ArrayList<>();
    public double x, y, z;
    private final class_1661 inventory = new class_1661();

    public class_1661 method_31548() {
        return inventory;
    }

    public double method_23318() {
        return y;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public class_1923 method_31476() {
        return new class_1923(method_31477() >> 4, method_31479() >> 4);
    }

    public void method_6104(class_1268 hand) {
        swings.add(hand);
    }
}
