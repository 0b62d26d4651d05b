// Stand-in for Cloth Config's entry builders and the entries they build: a label, a value and its
// default, how a typed value is taken (toggle, slider held within its bounds, number field,
// selector; a text description takes none) and the consumer that saves it.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class ConfigEntry<T> {
    final class_2561 label;
    private T value;
    private T defaultValue;
    private final String bounds;
    private final Function<String, T> parser;
    private Consumer<T> saveConsumer;

    ConfigEntry(class_2561 label, T value, String bounds, Function<String, T> parser) {
        this.label = label;
        this.value = value;
        this.bounds = bounds;
        this.parser = parser;
    }

    public ConfigEntry<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigEntry<T> build() { return this; }

    public String key() { return ((class_5250) label).getKey(); }

    /** Takes a typed value as the entry's widget would; false, keeping the value, when it doesn't fit. */
    public boolean set(String typed) {
        T parsed = parser == null ? null : parser.apply(typed);
        if (parsed == null) return false;
        value = parsed;
        return true;
    }

    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        if (parser == null) return "-- " + label.getString() + " --";
        return label.getString() + ": " + value + " (default " + defaultValue + (bounds.isEmpty() ? "" : ", " + bounds) + ")";
    }
}
