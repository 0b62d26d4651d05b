// Stand-in for Minecraft's ItemTags (class_3489): the shovels tag.
package net.minecraft;

public class class_3489 {
    public static final class_6862<class_1792> field_42615 = new class_6862<>("wooden_shovel", "stone_shovel",
        "iron_shovel", "golden_shovel", "diamond_shovel", "netherite_shovel");
}
