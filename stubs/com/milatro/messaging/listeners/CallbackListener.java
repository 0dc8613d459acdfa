/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.messaging.listeners;

import android.util.Log;

import com.milatro.exception.MilatroError;

/**
 * Outcome of a request that returns a value. onError only logs unless overridden.
 */
public abstract class CallbackListener<T> {

    public abstract void onSuccess(T t);

    public void onError(MilatroError error) {
        Log.e("Milatro", "request failed: " + error);
    }
}
