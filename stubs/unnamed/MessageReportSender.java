/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;

/**
 * Tells the server that the local user got (kind 1, Message.State.DELIVERED) or read (kind 2,
 * Message.State.READ) a message and every earlier one of its conversation. The reply goes to
 * MessageReportTask.
 */
public final class MessageReportSender {

    private MessageReportSender() {
    }

    public static void send(MilatroClient client, int requestId, Message message, int kind) {
        IncomingPacket packet = new IncomingPacket(MessageType.MESSAGE_REPORT);
        packet.put("requestId", requestId);
        packet.put("convId", message.getConversationId());
        packet.put("seq", message.getSequence());
        packet.put("kind", kind);
        client.transport.send(packet);
    }
}
