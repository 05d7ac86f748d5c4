package net.minecraft;

// Stand-in for the game's BufferBuilderStorage, written from the project's calls.
public class class_4599 {
    private final class_4597.class_4598 entityConsumers = new class_4597.class_4598();

    public class_4597.class_4598 method_23000() {
        return entityConsumers;
    }
}
