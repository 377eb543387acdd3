/*
 * Holds the camera device, capture session and background thread state shared by the surface,
 * device and session callbacks, and releases the camera through closeCamera. Nothing here changes
 * how the SurfaceView draws.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class CameraPreview extends SurfaceView {
    public SurfaceHolder surfaceHolder;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public PreviewSurfaceCallback surfaceCallback;

    public CameraPreview(Context context) {
        super(context);
    }

    /**
     * Closes the session before the device and ignores any exception from either. It nulls each
     * field, so a repeat call does nothing; surfaceDestroyed relies on this when it calls it
     * twice.
     */
    public final void closeCamera() {
        if (this.captureSession != null) {
            try {
                this.captureSession.close();
            } catch (Exception ignored) {
            }
            this.captureSession = null;
        }
        if (this.cameraDevice != null) {
            try {
                this.cameraDevice.close();
            } catch (Exception ignored) {
            }
            this.cameraDevice = null;
        }
    }
}
