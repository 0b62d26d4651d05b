// Stand-in for Minecraft's Registry (class_2378): values by identifier, and identifiers by value.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_2378<V> {
    private final Map<Object, class_2960> ids = new IdentityHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 getId(Object value) { return ids.get(value); }
}
