/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.webrtc.CameraVideoCapturer;

/**
 * Passes the outcome of a camera switch to a StatusListener.
 */
public final class SwitchCameraCallback implements CameraVideoCapturer.CameraSwitchHandler {

    private final StatusListener listener;

    public SwitchCameraCallback(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onCameraSwitchError(String error) {
        if (listener != null) {
            listener.onError(new MilatroError(-1, error));
        }
    }
}
