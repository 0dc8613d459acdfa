/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import org.webrtc.MediaConstraints;

import java.util.List;

public final class ConstraintUtils {

    private ConstraintUtils() {
    }

    public static void addPair(String key, String value, List<MediaConstraints.KeyValuePair> constraints) {
        constraints.add(new MediaConstraints.KeyValuePair(key, value));
    }
}
