// Stand-in for Minecraft's ItemStack (class_1799): an item id and the item tags it is in.
package net.minecraft;

public class class_1799 {
    private final String item;

    public class_1799(String item) { this.item = item; }

    public boolean method_31573(class_6862<class_1792> tag) { return tag.contains(item); }
}
