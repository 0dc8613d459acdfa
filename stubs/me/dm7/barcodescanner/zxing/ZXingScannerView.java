// Stand-in for barcodescanner by dm77 (its served AAR needs the old support library): only the members this app calls.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.List;

/**
 * Camera preview that scans barcodes: each preview frame is decoded with ZXing until one holds a
 * code, which goes to the result handler; scanning then pauses until resumeCameraPreview. Without
 * a camera the view stays empty.
 */
public class ZXingScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public interface ResultHandler {
        void handleResult(Result result);
    }

    private final SurfaceView surfaceView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private ResultHandler resultHandler;
    private boolean autoFocus = true;
    private boolean surfaceReady;
    private boolean previewing;

    public ZXingScannerView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // Only the camera surface is added here, whereas the library's view also lays a viewfinder
        // with a framed border and a laser line over the preview.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setResultHandler(ResultHandler handler) {
        this.resultHandler = handler;
    }

    public void setAutoFocus(boolean enabled) {
        autoFocus = enabled;
        if (camera != null) {
            applyFocus();
        }
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            // The camera opens on the calling thread here, whereas the library opens it on a
            // background handler thread.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera != null) {
            applyFocus();
            if (surfaceReady) {
                startPreview();
            }
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    /** Scans again, reporting the next code to this handler. */
    public void resumeCameraPreview(ResultHandler handler) {
        this.resultHandler = handler;
        if (camera != null) {
            if (!previewing && surfaceReady) {
                startPreview();
            } else if (previewing) {
                camera.setOneShotPreviewCallback(this);
            }
        }
    }

    private void applyFocus() {
        try {
            Camera.Parameters params = camera.getParameters();
            List<String> modes = params.getSupportedFocusModes();
            String mode = autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
            if (modes != null && modes.contains(mode)) {
                params.setFocusMode(mode);
                camera.setParameters(params);
            }
        } catch (RuntimeException ignored) {
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            previewing = true;
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            previewing = false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data == null || cam == null || resultHandler == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        Result result = null;
        try {
            // The whole frame is decoded in its sensor orientation, unlike the library, which
            // crops to the viewfinder's framing rectangle and rotates the data on portrait
            // screens.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception ignored) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            final Result found = result;
            final ResultHandler handler = resultHandler;
            // Unlike the library, which stops the camera preview and clears the handler before
            // handing over the result, the preview keeps running here and only frame delivery
            // stops until resumeCameraPreview.
            mainHandler.post(() -> handler.handleResult(found));
        } else {
            cam.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null && !previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }
}
