/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

/**
 * Packet kinds. A reply from the server has the kind of its request and carries "r" (0 for
 * success) and the request's "requestId"; the other kinds are sent by the server on its own.
 */
public enum MessageType {
    /** Client: send a chat message. */
    MESSAGE_SEND,
    /** Server: a new chat message. */
    MESSAGE,
    /** Client: a delivered/read report. */
    MESSAGE_REPORT,
    /** Client: delete messages for oneself. */
    DELETE_MESSAGES,
    /** Client: remove participants from a conversation. */
    REMOVE_PARTICIPANTS,
    /** Client: rename a conversation. */
    UPDATE_CONVERSATION,
    /** Client: delete a conversation for oneself. */
    DELETE_CONVERSATION,
    /** Client: start a call. */
    CALL_START,
    /** Server: a call for this user. */
    CALL_INCOMING,
    /** Client: answer the call's signalling with a SIP-like code (180, 200, 486). */
    CALL_RESPONSE,
    /** Client: end the call. */
    CALL_END,
    /** Client: hold or resume the call. */
    CALL_HOLD,
    /** Client and server: application data for the other side of the call. */
    CALL_INFO,
    /** Client: DTMF digits. */
    CALL_DTMF,
    /** Client and server: an SDP or an ICE candidate for the other side. */
    CALL_SDP_CANDIDATE,
    /** Client: transfer the call. */
    TRANSFER_CALL,
    /** Server: the other side of the call rang, answered, refused or hung up. */
    CALL_STATE
}
