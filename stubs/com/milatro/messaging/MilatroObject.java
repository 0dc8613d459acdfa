/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.messaging;

/**
 * The kinds of objects a MilatroChange carries.
 */
public class MilatroObject {

    public enum Type {
        MESSAGE,
        CONVERSATION
    }
}
