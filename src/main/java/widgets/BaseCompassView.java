/*
 * Draws a square or circular outline sized to the view, plus tick marks, while FrameLayout lays
 * out its children on top. The paths are rebuilt from the current size on every size change, and
 * on a shape change once the first layout is done; onDraw only strokes the prebuilt outline and
 * ticks with borderPaint.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A circular compass rose: a ring with tick marks every 10 degrees, longer every 30. Its children
 * (the satellite pointer) are laid out over it and turn with it.
 */
public class BaseCompassView extends FrameLayout {
    /**
     * outlinePath, tickPath, borderPaint and both bounds are not created in this class; they must
     * exist before setBorderWidth, the first size change or a draw.
     */
    public Path outlinePath;
    public Path needlePath;
    public Path markerPath;
    public Path tickPath;
    public int heading;
    public boolean highlighted;
    public int borderColor;
    public boolean layoutReady;
    public Paint borderPaint;
    public RectF outerBounds;
    public RectF innerBounds;
    public float markerSize;
    public boolean showTicks;
    public boolean shapeCircle;

    public BaseCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default; without this call the outline and ticks are never
        // drawn.
        setWillNotDraw(false);
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShapeCircle(boolean circle) {
        shapeCircle = circle;
        // Before the first layout the size is unknown, so the shape is only stored here and
        // onSizeChanged applies it.
        if (layoutReady) {
            buildPaths();
        }
        invalidate();
    }

    /**
     * Radius of the ring, in pixels; 0 before the first layout.
     */
    public Float getRadius() {
        return outerBounds.width() / 2.0F;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPaths();
    }

    /**
     * The ring fills the largest centred square, less half a marker, so the ticks stay inside.
     */
    private void buildPaths() {
        // Example: 400 by 300 with markerSize 40 gives half 130, centre (200, 150) and outer
        // bounds (70, 20, 330, 280); the inset makes the inner bounds (90, 40, 310, 260).
        float half = Math.min(getWidth(), getHeight()) / 2.0F - markerSize / 2.0F;
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        outerBounds.set(cx - half, cy - half, cx + half, cy + half);
        innerBounds.set(outerBounds);
        innerBounds.inset(markerSize / 2.0F, markerSize / 2.0F);
        outlinePath.reset();
        if (shapeCircle) {
            outlinePath.addOval(outerBounds, Path.Direction.CW);
        } else {
            outlinePath.addRect(outerBounds, Path.Direction.CW);
        }
        tickPath.reset();
        for (int degrees = 0; degrees < 360; degrees += 10) {
            double angle = Math.toRadians(degrees);
            // Ticks at multiples of 30 degrees reach half a marker inward, 20 px in the example;
            // the others reach a quarter marker, 10 px.
            float inner = half - (degrees % 30 == 0 ? markerSize / 2.0F : markerSize / 4.0F);
            // Angles run clockwise from the top, with 0 degrees at (cx, cy - half); the cosine
            // term is subtracted because screen y grows downward.
            tickPath.moveTo(cx + (float) (half * Math.sin(angle)), cy - (float) (half * Math.cos(angle)));
            tickPath.lineTo(cx + (float) (inner * Math.sin(angle)), cy - (float) (inner * Math.cos(angle)));
        }
        layoutReady = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips any draw that comes before the first buildPaths.
        if (!layoutReady) {
            return;
        }
        canvas.drawPath(outlinePath, borderPaint);
        if (showTicks) {
            canvas.drawPath(tickPath, borderPaint);
        }
    }
}
