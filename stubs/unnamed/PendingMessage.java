/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

/**
 * A signalling payload (JSON text) kept until its call is answered.
 */
public final class PendingMessage {

    public final String payload;

    public PendingMessage(String payload) {
        this.payload = payload;
    }
}
