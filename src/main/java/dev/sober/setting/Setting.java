package dev.sober.setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** A value of a module that the player edits in the client's menu. */
public class Setting<T> {
    private final String name;
    // Shown by the client's menu as a tooltip
    private final String description;
    protected T value;
    private final List<Runnable> listeners = new ArrayList<>();
    private BooleanSupplier visible = () -> true;

    public Setting(String name, String description, T value) {
        this.name = name;
        this.description = description;
        this.value = value;
    }

    public T get() {
        return value;
    }

    /** Stores the value; the change listeners run only when it differs from the one held. */
    public void set(T next) {
        if (Objects.equals(value, next)) return;
        value = next;
        for (Runnable listener : listeners) listener.run();
    }

    /** The value as the menu shows it. */
    public String display() {
        return String.valueOf(value);
    }

    /** Shows the setting in the menu only while the condition holds. */
    public Setting<T> visibleWhen(BooleanSupplier condition) {
        visible = condition;
        return this;
    }

    public boolean isVisible() {
        return visible.getAsBoolean();
    }

    public void onChange(Runnable listener) {
        listeners.add(listener);
    }

    public String name() {
        return name;
    }
}
