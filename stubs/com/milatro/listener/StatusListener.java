/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.listener;

import android.util.Log;

import com.milatro.exception.MilatroError;

/**
 * Outcome of a request that returns no data. onError only logs unless overridden.
 */
public abstract class StatusListener {

    public abstract void onSuccess();

    public void onError(MilatroError error) {
        Log.e("Milatro", "request failed: " + error);
    }
}
