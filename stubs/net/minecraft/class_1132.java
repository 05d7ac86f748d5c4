package net.minecraft;

// Stand-in for the game's IntegratedServer, written from the project's calls: its save's level name.
public class class_1132 {
    private final class_5219 properties;

    public class_1132(String levelName) {
        this.properties = new class_5219(levelName);
    }

    public class_5219 method_27728() {
        return properties;
    }
}
