// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla types the mod spawns.
// field_28479's name is not in the mapping; here it is registered as minecraft:glow.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_28013 = register("snowflake");
    public static final class_2400 field_11234 = register("item_snowball");
    public static final class_2400 field_23956 = register("white_ash");
    public static final class_2400 field_11204 = register("cloud");
    public static final class_2400 field_11248 = register("firework");
    public static final class_2400 field_11207 = register("end_rod");
    public static final class_2400 field_11215 = register("enchant");
    public static final class_2400 field_28479 = register("glow");

    private static class_2400 register(String path) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", path), new class_2400());
    }
}
