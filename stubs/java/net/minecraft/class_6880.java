// Stand-in for Minecraft's RegistryEntry (class_6880): a registered value by id, with its tags.
package net.minecraft;

public record class_6880<T>(String id) {
    public boolean method_40220(class_6862<T> tag) { return tag.contains(id); }
}
