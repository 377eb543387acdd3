/*
 * Completes preview setup once the capture session is configured. It stores the session in the
 * shared view and starts a repeating preview request on the background handler.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final CameraPreview view;
    public final CaptureRequest.Builder requestBuilder;

    public CaptureSessionCallback(CameraPreview cameraPreview, CaptureRequest.Builder base) {
        this.view = cameraPreview;
        this.requestBuilder = base;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        CameraPreview view = this.view;
        // A null device means closeCamera ran after the session was requested, so the session is
        // neither stored nor started.
        if (view.cameraDevice == null) {
            return;
        }
        try {
            view.captureSession = session;
            view.captureSession.setRepeatingRequest(this.requestBuilder.build(), null, view.backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
    }
}
