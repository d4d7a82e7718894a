package com.i2c.mcp.touchobserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners that watch touches; a screen takes itself off when it closes.
 */
public class TouchObserverService {
    private static final List<TouchEventListener> listeners = new ArrayList<TouchEventListener>();

    public static void removeTouchListener(TouchEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
