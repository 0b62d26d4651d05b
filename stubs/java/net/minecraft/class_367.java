// Stand-in for Minecraft's AdvancementToast (class_367): shows for five seconds.
package net.minecraft;

public class class_367 implements class_368 {
    private final class_8779 field_2205;

    public class_367(class_8779 advancement) { this.field_2205 = advancement; }

    @Override
    public class_368.class_369 method_1986(class_332 context, class_374 manager, long startTime) {
        return startTime >= 5000L ? class_368.class_369.HIDE : class_368.class_369.SHOW;
    }
}
