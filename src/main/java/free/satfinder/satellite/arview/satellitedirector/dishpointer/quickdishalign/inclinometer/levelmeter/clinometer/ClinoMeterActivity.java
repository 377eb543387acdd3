package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.clinometer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import sensors.OrientationSensorListener;

/**
 * Shows the clinometer dial. Its listener is set before the dial is attached, so the dial registers
 * the sensors while it is on screen.
 */
public class ClinoMeterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_clino_meter, null);
        inclination_clino dial = root.findViewById(R.id.clino_dial);
        dial.sensorListener = new OrientationSensorListener(this, dial);
        setContentView(root);
    }
}
