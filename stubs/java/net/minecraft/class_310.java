// Stand-in for Minecraft's MinecraftClient (class_310): the one client, with its player, world,
// interaction manager, crosshair target, screen, toasts, frame rate and task queue.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public class_239 field_1765;
    public class_437 currentScreen;
    public int fps = 60;
    public final class_374 toastManager = new class_374();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    /** A single-player game pauses while a screen is open. */
    public boolean method_1493() { return currentScreen != null; }

    public int method_47599() { return fps; }

    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        System.out.println("[screen] " + (screen == null ? "closed" : screen));
    }

    /** The chat or the overlay line above the hotbar. */
    public void show(class_2561 message, boolean overlay) {
        String text = message instanceof class_5250 m ? m.render(true) : message.getString();
        System.out.println((overlay ? "[overlay] " : "[chat] ") + text);
    }
}
