/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

public final class PayloadBuilder {

    private PayloadBuilder() {
    }

    /**
     * Puts the request id and an object id into the packet under the given names.
     */
    public static void putIds(int requestId, IncomingPacket packet, String requestIdName, String idName, String id) {
        packet.put(requestIdName, requestId);
        packet.put(idName, id);
    }
}
