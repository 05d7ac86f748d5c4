package net.minecraft;

// Stand-in for the game's Identifier, written from the project's calls: namespace and path.
public record class_2960(String method_12836, String method_12832) {
    // null unless namespace:path of the allowed characters
    public static class_2960 method_12829(String id) {
        if (!id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) return null;
        int colon = id.indexOf(':');
        return new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return method_12836 + ":" + method_12832;
    }
}
