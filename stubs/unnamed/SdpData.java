/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

/**
 * A local session description: type 1 offer, 2 pranswer, 3 answer.
 */
public final class SdpData {

    public final int type;
    public final String description;

    public SdpData(int type, String description) {
        this.type = type;
        this.description = description;
    }
}
