/*
 * Draws a stroked curve and a short vertical tick above the base marker drawing, rotated by
 * ArCompassView's shared rotationAngle. Positions come from the display size and the marker's
 * offset and width.
 */
package app.ui;

import app.arview.ArMarkerView;
import app.arview.ArCompassView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class ArcView extends ArMarkerView {
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        int width = this.displayWidth;
        int height = this.displayHeight;
        // Screen diagonal; for a 1080x1920 display it is about 2202.9.
        float sqrt = (float) Math.sqrt(height * height + width * width);
        // Integer division happens before the float conversion, so a width of 1081 gives 540.
        float centerX = this.displayWidth / 2;
        float top = getTop();
        float offset = this.markerOffset;
        float markerWidth = this.markerWidth;
        // With markerWidth 20, offset 0 and displayHeight 1000: (10 + 0 - 20 + 9.4) is -0.6, times
        // -1 is 0.6, over 20 is 0.03, times 1000 is 30, so apexY = top - 30.
        float apexY = top - (markerWidth / 2.0f + offset - markerWidth + 9.4f) * -1.0f / markerWidth * this.displayHeight;
        // The diagonal is at least the width, so this is zero or negative; for 1080x1920 it is
        // about -1122.9, starting the curve left of the view.
        float startX = this.displayWidth - sqrt;
        float baseY = 40.0f + apexY;
        // Converts 3 dp to pixels, rounded to the nearest pixel: density 2.75 gives 8.75, then
        // truncates to 8.
        int strokeWidth = (int) (getResources().getDisplayMetrics().density * 3.0f + 0.5f);
        // The style and width stay set on fillPaint after this draw returns.
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(strokeWidth);
        // The rotation applies to the path below, until the restore after it.
        canvas.save();
        canvas.rotate(ArCompassView.rotationAngle, sqrt / 2.0f + getBottom(), getTop());
        // Curve between the two base points with a short vertical tick at its control point.
        Path path = new Path();
        path.moveTo(startX, baseY);
        path.quadTo(centerX, apexY, sqrt, baseY);
        path.moveTo(centerX, apexY - 2.0f);
        path.lineTo(centerX, apexY + 35.0f);
        canvas.drawPath(path, fillPaint);
        canvas.restore();
    }

    public ArcView(Context context) {
        super(context);
    }
}
