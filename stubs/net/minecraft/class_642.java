package net.minecraft;

// Stand-in for the game's ServerInfo, written from the project's calls.
public class class_642 {
    public final String field_3761;

    public class_642(String address) {
        this.field_3761 = address;
    }
}
