/*
 * Drives the level meter's display, in one of two modes fixed at construction. Mode 0 is a refresh
 * pass: it subtracts the calibration offsets from the current accelerometer reading and clamps the
 * result. It converts that to tilt angles for the status text, positions the marker arrows or dots
 * and the needle, and then reposts the activity's refreshTask after 50 ms. Any other mode is a
 * one-off sizing pass that derives marker, frame and needle sizes from the width of
 * tiltMarkerLeft. Both modes read and write view references and numeric fields on the shared
 * LevelMeter, so the sizing pass determines the dimensions the refresh pass positions against.
 */
package app.callbacks;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.LevelMeter;

import java.util.Arrays;
import java.util.Locale;

import sensors.AccelerometerReading;

public final class SensorDisplayUpdater implements Runnable {
    /**
     * 0 runs the periodic refresh pass; any other value runs the layout sizing pass.
     */
    public final int actionId;
    public final LevelMeter levelMeter;

    public SensorDisplayUpdater(LevelMeter levelMeter, int i) {
        this.actionId = i;
        this.levelMeter = levelMeter;
    }

    @Override
    public final void run() {
        Object[] objArr;
        Object[] objArr2;
        Object[] objArr3;
        LevelMeter levelMeter = this.levelMeter;
        switch (this.actionId) {
            case 0:
                AccelerometerReading accelerometerReading = levelMeter.accelerometer;
                // The stored value is the raw reading minus the calibration offset. Nothing is
                // averaged here, so each pass reflects only the latest reading.
                levelMeter.smoothedX = accelerometerReading.x - levelMeter.calibrationOffsetX;
                AccelerometerReading accelerometerReading2 = levelMeter.accelerometer;
                levelMeter.smoothedY = accelerometerReading2.y - levelMeter.calibrationOffsetY;
                // Magnitudes are taken before clamping, so the arrow thresholds further down see
                // the unclamped corrected values.
                float fAbs = Math.abs(levelMeter.smoothedX);
                float fAbs2 = Math.abs(levelMeter.smoothedY);
                float f = levelMeter.smoothedX;
                // Clamping to ±9.8 keeps the asin argument within ±9.8/9.82, so it never exceeds 1
                // and never yields NaN. For example, 12 clamps to 9.8 and gives about 86.4°.
                if (((double) f) > 9.8d) {
                    levelMeter.smoothedX = 9.8f;
                }
                if (((double) f) < -9.8d) {
                    levelMeter.smoothedX = -9.8f;
                }
                float f2 = levelMeter.smoothedY;
                if (((double) f2) > 9.8d) {
                    levelMeter.smoothedY = 9.8f;
                }
                if (((double) f2) < -9.8d) {
                    levelMeter.smoothedY = -9.8f;
                }
                // Tilt angle from the component of gravity along the axis. For example, 4.91 /
                // 9.82 = 0.5, and asin(0.5) is 30°.
                double dDegrees = Math.toDegrees(Math.asin(levelMeter.smoothedX / 9.82d));
                double dDegrees2 = Math.toDegrees(Math.asin(levelMeter.smoothedY / 9.82d));
                // Values just below zero would print as "-0" with %.0f, so they are forced to 0.
                // Small positive values already round to "0".
                if (dDegrees > -1.0d && dDegrees < 0.0d) {
                    dDegrees = 0.0d;
                }
                if (dDegrees2 > -1.0d && dDegrees2 < 0.0d) {
                    dDegrees2 = 0.0d;
                }
                // Past 55° on one axis, only the other axis's angle is shown. For example, an x
                // angle of 60° prints just the y line.
                if (Math.abs(dDegrees) > 55.0d) {
                    TextView textView = levelMeter.statusText;
                    objArr3 = new Object[1];
                    objArr3[0] = Double.valueOf(dDegrees2);
                    textView.setText(String.format(Locale.US, "y: %.0f°\n", Arrays.copyOf(objArr3, objArr3.length)));
                } else if (Math.abs(dDegrees2) > 55.0d) {
                    TextView textView2 = levelMeter.statusText;
                    objArr2 = new Object[1];
                    objArr2[0] = Double.valueOf(dDegrees);
                    textView2.setText(String.format(Locale.US, "x: %.0f°\n", Arrays.copyOf(objArr2, objArr2.length)));
                } else {
                    TextView textView3 = levelMeter.statusText;
                    objArr = new Object[2];
                    objArr[0] = Double.valueOf(dDegrees);
                    objArr[1] = Double.valueOf(dDegrees2);
                    textView3.setText(String.format(Locale.US, "x: %.0f°\ny: %.0f°", Arrays.copyOf(objArr, objArr.length)));
                }
                float f3 = levelMeter.smoothedY;
                // Beyond ±9 the bottom marker becomes a y arrow pinned to the top or bottom edge
                // of centerImage, and the status text is rotated to match that orientation.
                if (f3 > 9.0f) {
                    View view = levelMeter.tiltMarkerBottom;
                    View view2 = levelMeter.centerImage;
                    view.setY(view2.getY());
                    ImageView imageView = levelMeter.tiltMarkerBottom;
                    imageView.setImageResource(R.drawable.level_arrow_y);
                    View view3 = levelMeter.tiltMarkerBottom;
                    view3.setRotation(90.0f);
                    View view4 = levelMeter.statusText;
                    view4.setRotation(0.0f);
                } else if (f3 < -9.0f) {
                    View view5 = levelMeter.tiltMarkerBottom;
                    View view6 = levelMeter.centerImage;
                    float y = view6.getY();
                    View view7 = levelMeter.centerImage;
                    float height = y + view7.getHeight();
                    View view8 = levelMeter.tiltMarkerBottom;
                    // Sits 4 px inside the bottom edge: centerImage top plus its height, minus the
                    // marker's own height.
                    view5.setY((height - view8.getHeight()) - 4.0f);
                    ImageView imageView2 = levelMeter.tiltMarkerBottom;
                    imageView2.setImageResource(R.drawable.level_arrow_y);
                    View view9 = levelMeter.tiltMarkerBottom;
                    view9.setRotation(270.0f);
                    View view10 = levelMeter.statusText;
                    view10.setRotation(180.0f);
                } else {
                    View view11 = levelMeter.tiltMarkerBottom;
                    View view12 = levelMeter.centerImage;
                    float y2 = view12.getY();
                    View view13 = levelMeter.centerImage;
                    float height2 = y2 + (view13.getHeight() / 2);
                    View view14 = levelMeter.tiltMarkerBottom;
                    float height3 = height2 - (view14.getHeight() / 2);
                    float f4 = levelMeter.smoothedY;
                    View view15 = levelMeter.centerImage;
                    // The dot moves from the centre by y × height / 23, and positive y moves it
                    // up. For example, a height of 460 and y = 4.6 shift it 92 px; the ±9 limit
                    // keeps it within 180 px.
                    view11.setY(height3 - ((f4 * view15.getHeight()) / 23.0f));
                    ImageView imageView3 = levelMeter.tiltMarkerBottom;
                    imageView3.setImageResource(R.drawable.level_dot);
                    View view16 = levelMeter.tiltMarkerBottom;
                    view16.setRotation(0.0f);
                }
                float f5 = levelMeter.smoothedX;
                // Same scheme for x along tiltMarkerLeft's width: arrows pinned to its right or
                // left edge beyond ±9, and a proportional dot otherwise.
                if (f5 > 9.0f) {
                    View view17 = levelMeter.tiltMarkerTop;
                    View view18 = levelMeter.tiltMarkerLeft;
                    float x = view18.getX();
                    View view19 = levelMeter.tiltMarkerLeft;
                    float width = x + view19.getWidth();
                    View view20 = levelMeter.tiltMarkerTop;
                    view17.setX((width - view20.getWidth()) - 4.0f);
                    ImageView imageView4 = levelMeter.tiltMarkerTop;
                    imageView4.setImageResource(R.drawable.level_arrow_x);
                    View view21 = levelMeter.tiltMarkerTop;
                    view21.setRotation(90.0f);
                    View view22 = levelMeter.statusText;
                    view22.setRotation(90.0f);
                } else if (f5 < -9.0f) {
                    View view23 = levelMeter.tiltMarkerTop;
                    View view24 = levelMeter.tiltMarkerLeft;
                    view23.setX(view24.getX());
                    ImageView imageView5 = levelMeter.tiltMarkerTop;
                    imageView5.setImageResource(R.drawable.level_arrow_x);
                    View view25 = levelMeter.tiltMarkerTop;
                    view25.setRotation(270.0f);
                    View view26 = levelMeter.statusText;
                    view26.setRotation(270.0f);
                } else {
                    View view27 = levelMeter.tiltMarkerTop;
                    View view28 = levelMeter.tiltMarkerLeft;
                    float x2 = view28.getX();
                    View view29 = levelMeter.tiltMarkerLeft;
                    float width2 = x2 + (view29.getWidth() / 2);
                    View view30 = levelMeter.tiltMarkerTop;
                    float width3 = width2 - (view30.getWidth() / 2);
                    float f6 = levelMeter.smoothedX;
                    View view31 = levelMeter.tiltMarkerLeft;
                    // For example, a width of 460 and x = 4.6 move the dot 92 px right of centre.
                    view27.setX(((f6 * view31.getWidth()) / 23.0f) + width3);
                    ImageView imageView6 = levelMeter.tiltMarkerTop;
                    imageView6.setImageResource(R.drawable.level_dot);
                    View view32 = levelMeter.tiltMarkerTop;
                    view32.setRotation(90.0f);
                }
                float f7 = levelMeter.smoothedX;
                // This overrides the bottom marker chosen above. It switches to a y arrow when x
                // is strongly positive (above 7), or moderately positive (above 3) while |y|
                // exceeds 4, but only while |y| stays under 9.
                if ((f7 > 7.0f || (f7 > 3.0f && fAbs2 > 4.0f)) && fAbs2 < 9.0f) {
                    ImageView imageView7 = levelMeter.tiltMarkerBottom;
                    imageView7.setImageResource(R.drawable.level_arrow_y);
                    View view33 = levelMeter.tiltMarkerBottom;
                    view33.setRotation(180.0f);
                } else if ((f7 < -7.0f || (f7 < -3.0f && fAbs2 > 4.0f)) && fAbs2 < 9.0f) {
                    ImageView imageView8 = levelMeter.tiltMarkerBottom;
                    imageView8.setImageResource(R.drawable.level_arrow_y);
                    View view34 = levelMeter.tiltMarkerBottom;
                    view34.setRotation(0.0f);
                }
                float f8 = levelMeter.smoothedY;
                // Mirror rule for the top marker: it is driven by the y value while |x| stays
                // under 9.
                if ((f8 > 7.0f || (f8 > 3.0f && fAbs > 4.0f)) && fAbs < 9.0f) {
                    ImageView imageView9 = levelMeter.tiltMarkerTop;
                    imageView9.setImageResource(R.drawable.level_arrow_x);
                    View view35 = levelMeter.tiltMarkerTop;
                    view35.setRotation(0.0f);
                } else if ((f8 < -7.0f || (f8 < -3.0f && fAbs > 4.0f)) && fAbs < 9.0f) {
                    ImageView imageView10 = levelMeter.tiltMarkerTop;
                    imageView10.setImageResource(R.drawable.level_arrow_x);
                    View view36 = levelMeter.tiltMarkerTop;
                    view36.setRotation(180.0f);
                }
                View view37 = levelMeter.meterFrame;
                // The needle is centred in meterFrame. centerX / 14 is integer division, then
                // used as pixels per unit. Example: width 560 gives 20 px per unit, so 9.8 moves
                // 196 px, inside the 280 px half-width.
                levelMeter.centerX = view37.getWidth() / 2;
                View view38 = levelMeter.meterFrame;
                levelMeter.centerY = view38.getHeight() / 2;
                // Needle X adds the scaled x to the frame centre, while Y subtracts the scaled y
                // because screen y grows downward. Both then subtract half the needle's size so
                // the needle's centre lands on the point.
                float f9 = levelMeter.centerX / 14;
                View view39 = levelMeter.needleImage;
                int i = levelMeter.centerX;
                int i2 = (int) (levelMeter.smoothedX * f9);
                View view40 = levelMeter.needleImage;
                view39.setX((i + i2) - (view40.getWidth() / 2));
                View view41 = levelMeter.needleImage;
                int i3 = levelMeter.centerY;
                int i4 = (int) (f9 * levelMeter.smoothedY);
                View view42 = levelMeter.needleImage;
                view41.setY((i3 - i4) - (view42.getHeight() / 2));
                if ((((double) fAbs) >= 0.06d || ((double) fAbs2) >= 0.06d) && ((((double) fAbs) >= 0.06d || fAbs2 > 8.0f) && (((double) fAbs2) >= 0.06d || fAbs > 8.0f))) {
                    TextView textView4 = levelMeter.statusText;
                    textView4.setTextColor(levelMeter.getColor(R.color.white));
                } else {
                    TextView textView5 = levelMeter.statusText;
                    textView5.setTextColor(levelMeter.getColor(R.color.white));
                }
                // Posting refreshTask again keeps the pass running about every 50 ms, for as long
                // as it remains queued on firstHandler.
                Handler handler = levelMeter.firstHandler;
                SensorDisplayUpdater sensorDisplayUpdater = levelMeter.refreshTask;
                handler.postDelayed(sensorDisplayUpdater, 50L);
                break;
            default:
                View view43 = levelMeter.tiltMarkerLeft;
                // Widths of 100 px or less, such as 0 before the view is measured, skip every
                // sizing step and leave the layout unchanged.
                if (view43.getWidth() > 100) {
                    View view44 = levelMeter.tiltMarkerLeft;
                    // Markers are 15% of the reference width, so 800 px gives 120 px.
                    levelMeter.markerSize = (int) (view44.getWidth() * 0.15d);
                    View view45 = levelMeter.centerImage;
                    ViewGroup.LayoutParams layoutParams = view45.getLayoutParams();
                    View view46 = levelMeter.tiltMarkerLeft;
                    // centerImage becomes a vertical strip: as tall as the reference width and one
                    // marker wide.
                    layoutParams.height = view46.getWidth();
                    View view47 = levelMeter.centerImage;
                    view47.getLayoutParams().width = levelMeter.markerSize;
                    View view48 = levelMeter.tiltMarkerLeft;
                    view48.getLayoutParams().height = levelMeter.markerSize;
                    View view49 = levelMeter.tiltMarkerBottom;
                    view49.getLayoutParams().height = levelMeter.markerSize;
                    View view50 = levelMeter.tiltMarkerBottom;
                    view50.getLayoutParams().width = levelMeter.markerSize;
                    View view51 = levelMeter.tiltMarkerTop;
                    view51.getLayoutParams().height = levelMeter.markerSize;
                    View view52 = levelMeter.tiltMarkerTop;
                    view52.getLayoutParams().width = levelMeter.markerSize;
                    View view53 = levelMeter.tiltMarkerRight;
                    view53.getLayoutParams().height = levelMeter.markerSize;
                    View view54 = levelMeter.tiltMarkerRight;
                    view54.getLayoutParams().width = levelMeter.markerSize;
                    View view55 = levelMeter.tiltMarkerRight;
                    view55.setRotation(90.0f);
                    View view56 = levelMeter.tiltMarkerRight;
                    View view57 = levelMeter.centerImage;
                    float y3 = view57.getY();
                    View view58 = levelMeter.tiltMarkerLeft;
                    int width4 = view58.getWidth() / 2;
                    int i5 = levelMeter.markerSize;
                    // Centres the right marker vertically on centerImage's top plus half the
                    // reference width. For example, 100 + 400 − 60 = 440 with width 800 and marker
                    // 120.
                    view56.setY(y3 + width4 - (i5 / 2));
                    View view59 = levelMeter.tiltMarkerCenter;
                    view59.getLayoutParams().height = levelMeter.markerSize;
                    View view60 = levelMeter.tiltMarkerCenter;
                    view60.getLayoutParams().width = levelMeter.markerSize;
                    View view61 = levelMeter.tiltMarkerCenter;
                    View view62 = levelMeter.tiltMarkerLeft;
                    float x3 = view62.getX();
                    View view63 = levelMeter.tiltMarkerLeft;
                    // Centres the centre marker horizontally on tiltMarkerLeft.
                    view61.setX(x3 + (view63.getWidth() / 2) - (levelMeter.markerSize / 2));
                    View view64 = levelMeter.meterFrame;
                    ViewGroup.LayoutParams layoutParams2 = view64.getLayoutParams();
                    View view65 = levelMeter.tiltMarkerLeft;
                    int width5 = view65.getWidth();
                    int i6 = levelMeter.markerSize;
                    // meterFrame becomes a square of side width − markerSize. The needle is that
                    // side divided by 5.75, e.g. (800 − 120) / 5.75 ≈ 118 px.
                    layoutParams2.width = width5 - i6;
                    View view66 = levelMeter.meterFrame;
                    ViewGroup.LayoutParams layoutParams3 = view66.getLayoutParams();
                    View view67 = levelMeter.tiltMarkerLeft;
                    layoutParams3.height = view67.getWidth() - i6;
                    View view68 = levelMeter.needleImage;
                    ViewGroup.LayoutParams layoutParams4 = view68.getLayoutParams();
                    View view69 = levelMeter.tiltMarkerLeft;
                    layoutParams4.width = (int) ((view69.getWidth() - i6) / 5.75d);
                    View view70 = levelMeter.needleImage;
                    ViewGroup.LayoutParams layoutParams5 = view70.getLayoutParams();
                    View view71 = levelMeter.tiltMarkerLeft;
                    layoutParams5.height = (int) ((view71.getWidth() - i6) / 5.75d);
                    View view72 = levelMeter.meterFrame;
                    // The LayoutParams above were changed in place, so a layout request is needed
                    // before the new sizes take effect.
                    view72.requestLayout();
                    View view73 = levelMeter.needleImage;
                    view73.requestLayout();
                    break;
                }
                break;
        }
    }
}
