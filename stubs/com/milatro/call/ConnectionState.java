/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.call;

/**
 * Media connection state reported by MediaSession.Observer.
 */
public enum ConnectionState {
    CONNECTED,
    DISCONNECTED
}
