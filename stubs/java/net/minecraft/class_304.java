// Stand-in for Minecraft's KeyBinding (class_304): a key that counts its presses until they are read.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> ALL = new CopyOnWriteArrayList<>();

    private final int code;
    private int timesPressed;

    /**
     * The translation key, type and category are ignored in this stub.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
        ALL.add(this);
    }

    /** What the keyboard handler does on a key press: every binding bound to that key counts it. */
    public static void onKeyPressed(int code) {
        for (class_304 binding : ALL) if (binding.code == code) binding.timesPressed++;
    }

    public synchronized boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** The bound key's name; letter and digit keys are named by their character. */
    public class_2561 method_16007() { return class_2561.method_43470(String.valueOf((char) code)); }
}
