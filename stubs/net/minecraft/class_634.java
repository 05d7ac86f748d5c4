package net.minecraft;

// Stand-in for the game's ClientPlayNetworkHandler, written from the project's calls: the server
// brand is a value a run sets.
public class class_634 {
    public String brand;

    public String method_52790() {
        return brand;
    }
}
