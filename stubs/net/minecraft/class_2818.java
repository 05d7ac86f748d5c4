package net.minecraft;

// Stand-in for the game's WorldChunk, written from the project's calls: one section per 16 rows
// from the bottom.
public class class_2818 {
    private final class_1923 pos;
    private final int bottomY;
    private final class_2826[] sections;

    public class_2818(class_1923 pos, int bottomY, int height) {
        this.pos = pos;
        this.bottomY = bottomY;
        this.sections = new class_2826[height >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826();
    }

    public class_1923 method_12004() {
        return pos;
    }

    public class_2826[] method_12006() {
        return sections;
    }

    public int method_31607() {
        return bottomY;
    }

    public int method_32891() {
        return bottomY >> 4;
    }

    public int method_31602(int y) {
        return (y >> 4) - method_32891();
    }

    public boolean method_39295(class_2902.class_2903 type) {
        return true;
    }

    /**
     * Each call builds a new heightmap, unlike the game, which keeps one per type.
     */
    public class_2902 method_12032(class_2902.class_2903 type) {
        return new class_2902(this);
    }
}
