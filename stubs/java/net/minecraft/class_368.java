// Stand-in for Minecraft's Toast (class_368): drawn each frame until it hides.
package net.minecraft;

public interface class_368 {
    class_369 method_1986(class_332 context, class_374 manager, long startTime);

    enum class_369 { SHOW, HIDE }
}
