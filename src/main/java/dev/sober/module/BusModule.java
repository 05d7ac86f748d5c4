package dev.sober.module;

import dev.sober.SoberClient;
import dev.sober.setting.Setting;

import java.util.HashMap;
import java.util.Map;

/**
 * A module that takes the game's events through {@code @EventHandler} methods: it is subscribed
 * to the event bus while enabled. Its settings are registered under stable ids.
 */
public abstract class BusModule extends Module {
    // The module's stable id, as the settings have theirs
    private final String id;
    private final Map<String, Setting<?>> byId = new HashMap<>();

    public BusModule(String id, String name, String description, ModuleCategory category) {
        super(name, description, category);
        this.id = id;
    }

    protected <S extends Setting<?>> S addSetting(String id, S setting) {
        byId.put(id, setting);
        return add(setting);
    }

    public Setting<?> setting(String id) {
        return byId.get(id);
    }

    @Override
    public void toggle() {
        super.toggle();
        if (isEnabled()) SoberClient.EVENTS.subscribe(this);
        else SoberClient.EVENTS.unsubscribe(this);
    }
}
