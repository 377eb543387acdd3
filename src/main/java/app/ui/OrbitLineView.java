/*
 * Draws one straight line between two endpoints given in the units of ArCompassView's mapping
 * functions. They are converted to screen coordinates afresh on every draw. The line color comes
 * from shared preferences when the view is constructed.
 */
package app.ui;

import app.arview.ArMarkerView;
import app.arview.ArCompassView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;

public final class OrbitLineView extends ArMarkerView {
    /**
     * Raw endpoint values, not pixels; draw maps them through ArCompassView each time.
     */
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // startX and endX are mapped through azimuthToX and startY and endY through elevationToY,
        // using ArCompassView's static ranges as read at each draw.
        canvas.drawLine(ArCompassView.azimuthToX(ArCompassView.azimuthMin, ArCompassView.azimuthMax, this.startX), ArCompassView.elevationToY(ArCompassView.elevationOffset, this.startY), ArCompassView.azimuthToX(ArCompassView.azimuthMin, ArCompassView.azimuthMax, this.endX), ArCompassView.elevationToY(ArCompassView.elevationOffset, this.endY), this.strokePaint);
        canvas.save();
        canvas.restore();
    }

    public OrbitLineView(Context context) {
        super(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", 0);
        float density = context.getResources().getDisplayMetrics().density;
        // Uses the stored "orbitcolor" int, or red when that key is absent.
        this.strokePaint.setColor(sharedPreferences.getInt("orbitcolor", Color.RED));
        // Clearing every paint flag also drops anti-aliasing, so the line is drawn without it.
        this.strokePaint.setFlags(0);
        // A fixed 3 pixels, not scaled by display density.
        this.strokePaint.setStrokeWidth(3.0f);
    }
}
