/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.exception;

/**
 * Thrown when the SDK is misused (for example without a client). Unchecked.
 */
public class MilatroException extends RuntimeException {

    public MilatroException(String message) {
        super(message);
    }
}
