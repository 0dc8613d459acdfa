/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

public final class CallUtils {

    private CallUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Hands a batch of call statistics to the stats service. That service can't be had, so the
     * batch is only written to the log; MilatroCall.uploadStats keeps every batch in LocalStorage
     * anyway.
     */
    public static void sendStats(Context context, String projectId, String callId, String userId, JSONArray stats) {
        Log.i("Milatro", "call stats (no stats service here) project=" + projectId + " call=" + callId
                + " user=" + userId + ": " + stats);
    }
}
