package dev.sober.setting;

/** A whole number kept within min..max. */
public class IntSetting extends Setting<Integer> {
    private final int min;
    private final int max;

    public IntSetting(String name, String description, int value, int min, int max) {
        super(name, description, value);
        this.min = min;
        this.max = max;
    }

    @Override
    public void set(Integer next) {
        super.set(Math.max(min, Math.min(max, next)));
    }
}
