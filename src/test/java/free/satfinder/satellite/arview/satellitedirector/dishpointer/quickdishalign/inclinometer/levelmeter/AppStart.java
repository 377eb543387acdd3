/*
 * Starts the launcher activity through Robolectric's full start-up sequence with native graphics,
 * so drawing yields real pixels. Once queued main-thread work has run, it checks that the progress
 * bar is gone and the tap target is shown. The views are looked up before that work runs and read
 * after it.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches the launcher activity as Android would, lets its start-up run, prints
 * what the screen shows and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void startScreenShowsTheTapTargetOnceConsentAndAdsAnswer() throws Exception {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        View progress = screen.findViewById(R.id.progress_bar);
        View tapTarget = screen.findViewById(R.id.iv_tap_to_start);
        // Runs the tasks the activity posted during start-up; the visibility assertions depend on
        // them having run.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Start screen: progress bar " + visibility(progress) + ", tap target " + visibility(tapTarget));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, tapTarget.getVisibility());

        View root = screen.getWindow().getDecorView();
        // Sized from the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory; the target directory must already exist or
        // FileOutputStream throws.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * INVISIBLE and GONE both print as hidden.
     */
    private static String visibility(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
