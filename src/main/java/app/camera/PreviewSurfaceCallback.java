/*
 * Ties the camera's lifetime to the preview surface. Creating the surface starts a background
 * HandlerThread and opens the first camera with its callbacks on that thread. Destroying the
 * surface closes the camera and stops the thread.
 */
package app.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import androidx.core.app.ActivityCompat;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final CameraPreview view;

    public PreviewSurfaceCallback(CameraPreview cameraPreview) {
        this.view = cameraPreview;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        CameraPreview cameraPreview = this.view;
        cameraPreview.backgroundThread = new HandlerThread("CameraBackground");
        cameraPreview.backgroundThread.start();
        cameraPreview.backgroundHandler = new Handler(cameraPreview.backgroundThread.getLooper());
        CameraManager cameraManager = (CameraManager) cameraPreview.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Without camera permission this returns with the thread already running;
            // surfaceDestroyed still stops it. An empty camera id list makes the index throw, and
            // the catch below swallows that, as it does camera access errors.
            if (ActivityCompat.checkSelfPermission(cameraPreview.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cameraManager.openCamera(cameraManager.getCameraIdList()[0], new CameraStateCallback(cameraPreview), cameraPreview.backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        CameraPreview view = this.view;
        view.closeCamera();
        if (view.backgroundThread != null) {
            // quitSafely lets messages already queued, such as a pending onOpened, run before the
            // looper stops, and join waits for them. If the join is interrupted, the thread and
            // handler fields keep their old values.
            view.backgroundThread.quitSafely();
            try {
                view.backgroundThread.join();
                view.backgroundThread = null;
                view.backgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A camera that finished opening while the thread drained was stored after the close
        // above: release it too.
        view.closeCamera();
    }
}
