package net.minecraft;

// Stand-in for the game's SaveProperties, written from the project's calls.
public class class_5219 {
    private final String levelName;

    class_5219(String levelName) {
        this.levelName = levelName;
    }

    public String method_150() {
        return levelName;
    }
}
