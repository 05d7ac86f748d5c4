package net.minecraft;

import org.joml.Quaternionf;

// Stand-in for the game's Camera, written from the project's calls: a position and rotation a run
// sets.
public class class_4184 {
    public class_243 pos = new class_243(0, 0, 0);
    public Quaternionf rotation = new Quaternionf();

    public class_243 method_19326() {
        return pos;
    }

    public Quaternionf method_23767() {
        return rotation;
    }
}
