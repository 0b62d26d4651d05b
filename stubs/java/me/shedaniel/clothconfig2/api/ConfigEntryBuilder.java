// Stand-in for Cloth Config's ConfigEntryBuilder: starts each kind of entry the screen holds.
package me.shedaniel.clothconfig2.api;

import java.util.Arrays;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public ConfigEntry<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new ConfigEntry<>(label, value, "", s -> s.equals("true") ? Boolean.TRUE : s.equals("false") ? Boolean.FALSE : null);
    }

    public ConfigEntry<Void> startTextDescription(class_2561 text) {
        return new ConfigEntry<>(text, null, "", null);
    }

    public ConfigEntry<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
        return new ConfigEntry<>(label, value, min + ".." + max, s -> {
            try {
                return Math.max(min, Math.min(max, Integer.parseInt(s)));
            } catch (NumberFormatException e) {
                return null;
            }
        });
    }

    public ConfigEntry<Double> startDoubleField(class_2561 label, double value) {
        return new ConfigEntry<>(label, value, "", s -> {
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException e) {
                return null;
            }
        });
    }

    public <T> ConfigEntry<T> startSelector(class_2561 label, T[] options, T value) {
        return new ConfigEntry<>(label, value, Arrays.toString(options),
            s -> Arrays.stream(options).filter(o -> o.toString().equals(s)).findFirst().orElse(null));
    }
}
