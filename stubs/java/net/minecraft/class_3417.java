// Stand-in for Minecraft's SoundEvents (class_3417): the two sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_26980 = new class_3414(class_2960.method_60655("minecraft", "block.amethyst_block.chime"));
    public static final class_3414 field_27852 = new class_3414(class_2960.method_60655("minecraft", "block.powder_snow.fall"));
}
