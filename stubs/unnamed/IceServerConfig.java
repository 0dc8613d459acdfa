/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

/**
 * A STUN/TURN server given by the server for a call.
 */
public final class IceServerConfig {

    public final String urls;
    public final String username;
    public final String credential;

    public IceServerConfig(String urls, String username, String credential) {
        this.urls = urls;
        this.username = username;
        this.credential = credential;
    }
}
