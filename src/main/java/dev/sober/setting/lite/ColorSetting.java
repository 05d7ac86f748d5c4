package dev.sober.setting.lite;

import dev.sober.setting.Setting;

/** A colour as packed ARGB. */
public class ColorSetting extends Setting<Integer> {
    public ColorSetting(String name, int argb) {
        super(name, "", argb);
    }

    public int argb() {
        return get();
    }

    @Override
    public String display() {
        return String.format("#%08X", get());
    }

    /** The colour with its alpha replaced. */
    public int argbWithAlpha(int alpha) {
        return (alpha & 0xFF) << 24 | get() & 0xFFFFFF;
    }
}
