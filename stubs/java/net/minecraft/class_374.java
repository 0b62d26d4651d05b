// Stand-in for Minecraft's ToastManager (class_374): draws each toast with the time since it was
// first drawn, starting at 0, until it hides.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_374 {
    private final Map<class_368, Long> started = new LinkedHashMap<>();

    /**
     * Every toast draws at once, with no slot limit or queue.
     */
    public void add(class_368 toast) { started.put(toast, -1L); }

    public void draw(long now) {
        class_332 context = new class_332();
        started.replaceAll((toast, start) -> start < 0 ? now : start);
        started.entrySet().removeIf(e -> e.getKey().method_1986(context, this, now - e.getValue()) == class_368.class_369.HIDE);
    }
}
