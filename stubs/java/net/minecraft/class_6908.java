// Stand-in for Minecraft's BiomeTags (class_6908): the snow tag of the snowy biomes.
package net.minecraft;

public class class_6908 {
    public static final class_6862<Object> field_41753 = new class_6862<>("snowy_plains", "snowy_taiga", "ice_spikes",
        "frozen_river", "grove", "snowy_slopes", "jagged_peaks", "frozen_peaks", "snowy_beach", "frozen_ocean");
}
