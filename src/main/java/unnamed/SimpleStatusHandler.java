/*
 * Moves status-reply handling off the caller by passing a SimpleStatusTask to client.l.execute.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class SimpleStatusHandler extends EventHandler {

    @Override
    public final void handle(
        MilatroClient client, IncomingPacket packet) {
        client.l.execute(new SimpleStatusTask(packet));
    }
}
