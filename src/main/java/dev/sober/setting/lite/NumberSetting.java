package dev.sober.setting.lite;

import dev.sober.setting.Setting;

/** A number kept within min..max and on its step from min. */
public class NumberSetting extends Setting<Float> {
    private final float min;
    private final float max;
    private float step;

    public NumberSetting(String name, float value, float min, float max) {
        super(name, "", value);
        this.min = min;
        this.max = max;
    }

    public NumberSetting step(float step) {
        this.step = step;
        return this;
    }

    @Override
    public void set(Float next) {
        float snapped = step > 0 ? min + Math.round((next - min) / step) * step : next;
        super.set(Math.max(min, Math.min(max, snapped)));
    }

    public int getInt() {
        return Math.round(get());
    }
}
