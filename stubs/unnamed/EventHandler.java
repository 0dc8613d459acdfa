/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import com.milatro.MilatroClient;

/**
 * Handles one kind of packet the server sends to a client.
 */
public abstract class EventHandler {

    public abstract void handle(MilatroClient client, IncomingPacket packet);
}
