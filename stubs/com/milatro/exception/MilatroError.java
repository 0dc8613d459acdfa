/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.exception;

/**
 * Error reported to a listener: a code and a text.
 */
public class MilatroError {

    private final int code;
    private final String message;

    public MilatroError() {
        this(-1, "");
    }

    public MilatroError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
