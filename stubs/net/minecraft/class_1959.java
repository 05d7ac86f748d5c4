package net.minecraft;

// Stand-in for the game's Biome, written from the project's calls: the values it is made with.
public class class_1959 {
    private final class_1963 precipitation;
    private final boolean doesNotSnow;

    public class_1959(class_1963 precipitation, boolean doesNotSnow) {
        this.precipitation = precipitation;
        this.doesNotSnow = doesNotSnow;
    }

    public class_1963 method_48162(class_2338 pos, int seaLevel) {
        return precipitation;
    }

    public boolean method_39927(class_2338 pos, int seaLevel) {
        return doesNotSnow;
    }

    public enum class_1963 {
        field_9384,
        field_9383
    }
}
