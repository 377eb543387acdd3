/*
 * Handles the camera device opening, disconnecting or failing. On open it stores the device in the
 * shared view and asks for a preview session on the holder's surface. On disconnect or error it
 * releases everything through closeCamera.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.Collections;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final CameraPreview view;

    public CameraStateCallback(CameraPreview cameraPreview) {
        this.view = cameraPreview;
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        CameraPreview view = this.view;
        view.cameraDevice = camera;
        // The device is stored before this check. If the surface is no longer valid, the camera
        // stays open without a session until closeCamera runs. surfaceHolder must already be set,
        // or reading its surface throws.
        if (view.cameraDevice == null || !view.surfaceHolder.getSurface().isValid()) {
            return;
        }
        try {
            Surface surface = view.surfaceHolder.getSurface();
            // 1 = CameraDevice.TEMPLATE_PREVIEW
            CaptureRequest.Builder base = view.cameraDevice.createCaptureRequest(1);
            base.addTarget(surface);
            // The session is configured asynchronously on the background handler. There
            // CaptureSessionCallback starts the repeating preview request built from this builder.
            view.cameraDevice.createCaptureSession(Collections.singletonList(surface), new CaptureSessionCallback(view, base), view.backgroundHandler);
        } catch (CameraAccessException ignored) {
        }
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        this.view.closeCamera();
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        this.view.closeCamera();
    }
}
