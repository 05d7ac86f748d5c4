package net.minecraft;

// Stand-in for the game's Text (with what MutableText holds), written from the project's calls:
// a literal and its formatting.
public class class_2561 {
    private final String text;
    private class_124 formatting;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_124 formatting() {
        return formatting;
    }

    public String getString() {
        return text;
    }
}
