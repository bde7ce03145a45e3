// Stand-in for Fabric API's Event: keeps the registered callbacks in order for the host to run.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Host side: the callbacks in registration order. */
    public List<T> listeners() {
        return listeners;
    }
}
