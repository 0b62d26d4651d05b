// Stand-in for Fabric API's Event: listeners in the order they registered; the game calls each.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    public void forEach(Consumer<? super T> call) { listeners.forEach(call); }
}
