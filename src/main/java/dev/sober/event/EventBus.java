package dev.sober.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands posted events to the {@link EventHandler} methods of subscribed objects. */
public final class EventBus {
    private record Listener(Object owner, Method method, Class<?> type) {
    }

    // Copied on write, so a handler may subscribe or unsubscribe while an event is posted
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void subscribe(Object owner) {
        for (Method method : owner.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                listeners.add(new Listener(owner, method, method.getParameterTypes()[0]));
            }
        }
    }

    public void unsubscribe(Object owner) {
        listeners.removeIf(listener -> listener.owner() == owner);
    }

    /** Calls each subscribed handler whose parameter type takes the event, in subscription order. */
    public void post(Object event) {
        for (Listener listener : listeners) {
            if (!listener.type().isInstance(event)) continue;
            try {
                listener.method().invoke(listener.owner(), event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException failure) throw failure;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
