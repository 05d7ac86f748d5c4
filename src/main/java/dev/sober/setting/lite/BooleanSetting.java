package dev.sober.setting.lite;

import dev.sober.setting.Setting;

public class BooleanSetting extends Setting<Boolean> {
    public BooleanSetting(String name, boolean value) {
        super(name, "", value);
    }
}
