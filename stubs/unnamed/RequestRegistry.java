/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import com.milatro.listener.StatusListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Request ids and the listeners waiting for their replies. Call requests take their ids from
 * requestCounter and wait in listeners; chat requests take theirs from lastRequestId and wait in
 * statusListeners. Both counters move only under lock.
 */
public final class RequestRegistry {

    public static final Object lock = new Object();
    public static int requestCounter;
    public static int lastRequestId;
    public static final Map<Integer, StatusListener> listeners = new ConcurrentHashMap<>();
    public static final Map<Integer, StatusListener> statusListeners = new ConcurrentHashMap<>();

    private RequestRegistry() {
    }
}
