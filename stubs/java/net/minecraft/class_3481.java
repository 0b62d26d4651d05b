// Stand-in for Minecraft's BlockTags (class_3481): the shovel-mineable tag.
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_29823 = new class_6862<>("dirt", "coarse_dirt", "grass_block",
        "podzol", "mycelium", "farmland", "dirt_path", "mud", "sand", "red_sand", "gravel", "snow", "snow_block",
        "powder_snow", "clay", "soul_sand", "soul_soil");
}
