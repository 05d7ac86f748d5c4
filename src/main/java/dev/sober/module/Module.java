package dev.sober.module;

import dev.sober.render.Render3D;
import dev.sober.setting.Setting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_310;

/**
 * A feature the player turns on and off. The start hands enabled modules the game's ticks and
 * frames; the client's menu calls {@link #toggle()} and lists {@link #settings()}.
 */
public abstract class Module {
    protected final class_310 mc = class_310.method_1551();

    private final String name;
    private final String description;
    // A Category, or a ModuleCategory for bus modules
    private final Enum<?> category;
    private final List<Setting<?>> settings = new ArrayList<>();
    // Volatile: background scans read it
    private volatile boolean enabled;

    public Module(String name, String description, Enum<?> category) {
        this.name = name;
        this.description = description;
        this.category = category;
    }

    /** Registers a setting, in the order the menu shows them, and hands it back. */
    protected <S extends Setting<?>> S add(S setting) {
        settings.add(setting);
        return setting;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void onTick() {
    }

    public void onRender(Render3D renderer) {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void toggle() {
        enabled = !enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }

    public Enum<?> category() {
        return category;
    }

    public List<Setting<?>> settings() {
        return Collections.unmodifiableList(settings);
    }
}
