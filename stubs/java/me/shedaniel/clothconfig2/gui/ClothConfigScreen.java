// Stand-in for Cloth Config's screen: shows each category and entry, takes typed values, and on
// save hands every entry's value to its save consumer, runs the saving runnable and returns to the
// parent screen.
package me.shedaniel.clothconfig2.gui;

import java.util.Collection;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_2561 title, class_437 parent, Collection<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    /** The entry whose label has the translation key takes the typed value, as its widget would. */
    public void set(String key, String typed) {
        for (ConfigCategory category : categories) for (ConfigEntry<?> entry : category.entries) {
            if (!key.equals(entry.key())) continue;
            System.out.println(entry.set(typed) ? "[screen] " + entry : "[screen] refused '" + typed + "' for " + entry);
            return;
        }
        System.out.println("[screen] no entry " + key);
    }

    public void save() {
        for (ConfigCategory category : categories) category.entries.forEach(ConfigEntry::save);
        if (savingRunnable != null) savingRunnable.run();
        close();
    }

    public void close() { class_310.method_1551().method_1507(parent); }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(title.getString());
        for (ConfigCategory category : categories) {
            out.append("\n[").append(category.name.getString()).append(']');
            for (ConfigEntry<?> entry : category.entries) out.append("\n  ").append(entry);
        }
        return out.toString();
    }
}
