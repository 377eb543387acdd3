/*
 * Shows the magnetic-field calibration screen: a GIF from the app's assets, three accuracy images
 * and a continue card. onResume registers this activity for the magnetometer and the
 * accelerometer, and onPause unregisters it. Readings are ignored; only accuracy reports change
 * the screen. onAccuracyChanged sets a status text, fades in the image for the reported level over
 * 500 ms, and shows the card only at medium or high accuracy. A high-accuracy report also sets the
 * static isCalibrated flag.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities;

import app.tasks.ScheduledAction;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.felipecsl.gifimageview.library.GifImageView;

import androidx.appcompat.app.AppCompatActivity;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import java.io.IOException;
import java.io.InputStream;

public class Calibrate extends AppCompatActivity implements SensorEventListener {
    /**
     * Static, so one value is shared by every instance; only a high-accuracy report sets it.
     */
    public static boolean isCalibrated;
    public GifImageView gifImageView;

    public Sensor accelerometerSensor = null, magneticSensor = null;
    public SensorManager sensorManager = null;
    public ImageView imageAccuracyHigh;
    public ImageView imageAccuracyMedium;
    public ImageView imageAccuracyLow;

    /**
     * Finishes the activity, returning to the previous screen.
     */
    public void OnClick(View v) {
        finish();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {

        TextView goodMagText = findViewById(R.id.goodmag);

        // i follows SensorManager's accuracy codes: 3 is high, 2 medium, 1 low, 0 unreliable and
        // -1 no contact.
        switch (i) {
            case 3:
                isCalibrated = true;
                goodMagText.setText(R.string.good_calibration);
                break;
            case 2:
                goodMagText.setText(R.string.medium_calibration);
                break;
            case 1:
                goodMagText.setText(R.string.low_calibration);
                break;
            case -1:
            case 0:
                goodMagText.setText(R.string.noisy_calibration);
                // On an unreliable or no-contact report the listener is removed and the scheduled
                // action runs after 2000 ms. onResume registers again.
                new Handler().postDelayed(new ScheduledAction(9, this), 2000);
                sensorManager.unregisterListener(this);
                break;

        }

        // All three images get target alpha 0 except one, which gets 1: low for codes -1 to 1,
        // medium for 2, and high for 3 or any other value.
        float alphaLow = 0f, alphaMedium = 0f, alphaHigh = 0f;

        switch (i) {
            case -1:
            case 0:
            case 1:
                alphaLow = 1;
                break;
            case 2:
                alphaMedium = 1;
                break;
            default:
                alphaHigh = 1;
                break;
        }


        // With a single value, ObjectAnimator animates from the view's current alpha, so an image
        // already at its target does not visibly change.
        final ObjectAnimator animatorLow = ObjectAnimator.ofFloat(imageAccuracyLow, View.ALPHA, alphaLow);

        final ObjectAnimator animatorMedium = ObjectAnimator.ofFloat(imageAccuracyMedium, View.ALPHA, alphaMedium);
        final ObjectAnimator animatorHigh = ObjectAnimator.ofFloat(imageAccuracyHigh, View.ALPHA, alphaHigh);
        animatorLow.setDuration(500);
        animatorMedium.setDuration(500);
        animatorHigh.setDuration(500);

        animatorLow.start();
        animatorMedium.start();
        animatorHigh.start();


        CardView cardButton = findViewById(R.id.cardbutton);

        // The card shows only at medium or high accuracy; for example, a report of 1 hides it and
        // a report of 2 shows it.
        if (i < 2) {
            cardButton.setVisibility(View.INVISIBLE);
        } else {
            cardButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibrate_magnetic_field);

        // getDefaultSensor returns null on a device that lacks that sensor type.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);



        imageAccuracyHigh = findViewById(R.id.img_high);
        imageAccuracyMedium = findViewById(R.id.img_medium);
        imageAccuracyLow = findViewById(R.id.img_low);

        // Before any accuracy report arrives, the low-accuracy image is the only visible one.
        imageAccuracyHigh.setAlpha(0f);
        imageAccuracyMedium.setAlpha(0f);
        imageAccuracyLow.setAlpha(1f);

        gifImageView = findViewById(R.id.gifView);

        try {
            InputStream inputStream = getAssets().open("unnamed.gif");
            // The buffer is sized by available() and filled by a single read before the bytes go
            // to the view.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            gifImageView.setBytes(bytes);

            // Start the GIF animation thread if a decoder is ready and none is running yet
            gifImageView.animating = true;
            if (gifImageView.gifDecoder != null && gifImageView.animationThread == null) {
                gifImageView.animationThread = new Thread(gifImageView);
                gifImageView.animationThread.start();
            }
        } catch (IOException ex) {
            // On a read failure the stack trace is printed and the screen opens without the
            // animation.
            ex.printStackTrace();
        }


    }


    @Override
    public final void onPause() {
        super.onPause();
        // Stops sensor callbacks while the activity is not in the foreground.
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Delay 3 is SENSOR_DELAY_NORMAL. Both sensors report to this same listener, so an
        // accuracy report from either one changes the screen.
        sensorManager.registerListener(this, magneticSensor, 3);
        sensorManager.registerListener(this, accelerometerSensor, 3);

    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {

    }


}
