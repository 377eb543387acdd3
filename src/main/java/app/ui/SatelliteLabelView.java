/*
 * Draws a marker at the view's left/top position and a rotated text label next to it. The marker
 * is a bitmap or a circle, depending on a preference read on every draw.
 */
package app.ui;

import app.arview.ArMarkerView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class SatelliteLabelView extends ArMarkerView {
    public Bitmap bitmap;
    public Canvas canvas;
    public String label;
    public SharedPreferences prefs;


    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        this.canvas = canvas;
        // Reading the preference inside draw means a change shows on the next redraw without
        // rebuilding the view.
        final boolean mode_pro = this.prefs.getBoolean("mode_pro", false);
        if (mode_pro) {
            // Subtracting half the bitmap's size centres it on (left, top); the halves use integer
            // division.
            this.canvas.drawBitmap(bitmap, (getLeft() - this.bitmap.getWidth() / 2), getTop() - this.bitmap.getHeight() / 2, fillPaint);
        } else {
            this.canvas.drawCircle(getLeft(), getTop(), 15, this.fillPaint);
        }
        canvas.save();
        // Rotates -60 degrees about the anchor, counterclockwise on an Android canvas. The text
        // starts 50 pixels right of and 15 above that anchor before rotation, and restore confines
        // the rotation to the label.
        canvas.rotate(-60, getLeft(), getTop());
        canvas.drawText(label, getLeft() + 50, getTop() - 15, this.strokePaint);
        canvas.restore();
    }

    public SatelliteLabelView(Context context) {
        super(context);
    }
}
