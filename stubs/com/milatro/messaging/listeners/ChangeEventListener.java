/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.messaging.listeners;

import com.milatro.messaging.MilatroChange;

/**
 * Told of every message or conversation inserted, updated or deleted in the local store.
 */
public interface ChangeEventListener {

    void onChangeEvent(MilatroChange change);
}
