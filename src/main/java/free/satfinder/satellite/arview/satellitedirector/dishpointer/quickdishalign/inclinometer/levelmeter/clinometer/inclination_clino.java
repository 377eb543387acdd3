/*
 * Draws a square clinometer dial on a SurfaceView. A cached background bitmap holds the fixed side
 * arcs, the 3° scale marks and the rings. Each frame rotates the face by the pitch field, slides
 * roll ticks along a sine curve and prints both angles in coloured boxes. onDraw calls
 * approachTargets, which eases the shown angles toward targetPitch and targetRoll, updates the 0–2
 * warning levels and invalidates, so frames repeat until both gaps are within 0.1°. Geometry is
 * stored as fractions of size, so initLayout must run before buildBackground after a size change;
 * the optional sensorListener is registered only while the view is attached.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.clinometer;

import sensors.OrientationSensorListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * All geometry is a fraction of size, the view's width in pixels; onMeasure makes the view square,
 * so the width also serves as the height.
 */
public final class inclination_clino extends SurfaceView
{
    /**
     * Fill colours of the value boxes for warning levels 0, 1 and 2; onDraw picks one from
     * pitchLevel or rollLevel on every frame.
     */
    public final int level0Color;
    public int level1Color;
    public int level2Color;
    /**
     * Outline colour of both value boxes, applied to boxStrokePaint in initLayout.
     */
    public final int markerColor;
    public int textColor;
    public Paint boxFillPaint;
    public Paint boxStrokePaint;
    public Paint pointerPaint;
    public Paint labelPaint;
    public Paint valuePaint;
    public Paint arcPaint;
    public int arcColor;
    public RectF scaleRect;
    public Paint scalePaint;
    public int scaleColor;
    public int scaleMidColor;
    public int scaleHighColor;
    public Paint ringPaint;
    public Paint backgroundPaint;
    public RectF outerRect;
    public RectF innerRect;
    public RectF hubRect;
    public RectF vignetteRect;
    public Paint tickPaint;
    public int tickColor;
    public int tickMidColor;
    public int tickHighColor;
    public int ringColor;
    public Path leftArc;
    public Path rightArc;
    public Paint vignettePaint;
    public Path pitchBoxPath;
    public Path rollBoxPath;
    public Path pointerPath;
    public int pointerShadowColor;
    /**
     * Side length that every fraction is scaled by; initLayout takes it from getWidth, falling
     * back to defaultSize while the width is still 0, and buildBackground sets it to the width
     * again.
     */
    public float size;
    /**
     * Serves as the size before layout, and as the measured side when a measure spec is
     * UNSPECIFIED.
     */
    public final int defaultSize;
    /**
     * Fraction of size taken by the outer scale band; together with bezelRatio it offsets the
     * inner ring, hub, vignette, pointer and boxes.
     */
    public final float scaleWidth;
    public final float bezelRatio;
    /**
     * Dial image drawn once per size by buildBackground; the previous bitmap is recycled before it
     * is replaced.
     */
    public Bitmap background;
    public Typeface typeface;
    public Context context;
    /**
     * Optional sensor source; it must be assigned before the view attaches for its sensors to be
     * registered, and onDraw copies its azimuth and pitch into orientation.
     */
    public OrientationSensorListener sensorListener;
    /**
     * x,y pairs for the right edge of each character of a whole-number readout (valuePaint aligns
     * right): three slots, so "-13" fills all of them and "45" uses the last two.
     */
    public final float[] pitchTextPosA = new float[6];
    public final float[] rollTextPosA = new float[6];
    /**
     * Four x,y pairs for a one-decimal readout such as "-3.5"; the first two slots sit pointGap
     * further left, and the decimal point's slot sits 0.005 × size right of the plain one-step
     * position.
     */
    public final float[] pitchTextPosB = new float[8];
    public final float[] rollTextPosB = new float[8];
    /**
     * Per-letter centre points for "ROLL" (four) and "PITCH" (five); labelPaint centres each
     * letter on its point.
     */
    public final float[] rollLabelPos = new float[8];
    public final float[] pitchLabelPos = new float[10];
    /**
     * Warning level 0, 1 or 2, recomputed by approachTargets from the shown angle against the mid
     * and high thresholds.
     */
    public int pitchLevel;
    public int rollLevel;
    public final float[] orientation = new float[3];
    /**
     * Angles currently shown, in degrees; approachTargets moves them toward targetRoll and
     * targetPitch and clamps them to ±maxRoll and ±maxPitch.
     */
    public float roll;
    public float pitch;
    public float targetRoll;
    public float targetPitch;
    /**
     * Set true once onSizeChanged has laid out the view and built the background, and false again
     * on detach.
     */
    public boolean initialized;
    /**
     * Clamp limits for the shown angles; they also keep a whole-number readout to at most three
     * characters, such as "-90".
     */
    public final float maxPitch;
    public final float maxRoll;
    /**
     * Degrees at which levels and colours change. The pitch pair colours the background scale and
     * the left box; the roll pair colours the moving ticks and the right box.
     */
    public float rollMidThreshold;
    public float pitchMidThreshold;
    public float rollHighThreshold;
    public float pitchHighThreshold;

    /**
     * Every field gets its default first, because initLayout, called last, reads the colours, the
     * ratios and the context. getWidth is still 0 here, so the first layout uses defaultSize, and
     * onSizeChanged redoes it at the real size.
     */
    public inclination_clino(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = null;
        this.typeface = null;
        this.sensorListener = null;
        this.pitchLevel = 0;
        this.rollLevel = 0;
        this.defaultSize = 1080;
        this.scaleWidth = 0.07F;
        this.bezelRatio = 0.05F;
        this.background = null;
        this.arcColor = -12558081;
        this.ringColor = -12558081;
        this.tickColor = -986896;
        this.scaleColor = -986896;
        this.pointerShadowColor = -986896;
        this.textColor = -986896;
        this.level0Color = 535884016;
        this.markerColor = -65536;
        this.level1Color = -1111589120;
        this.level2Color = -1107361792;
        this.scaleMidColor = -4292864;
        this.scaleHighColor = -65536;
        this.tickMidColor = -4292864;
        this.tickHighColor = -65536;
        this.roll = 0.0F;
        this.pitch = 0.0F;
        this.targetRoll = 0.0F;
        this.targetPitch = 0.0F;
        this.maxPitch = 90.0F;
        this.maxRoll = 90.0F;
        this.rollMidThreshold = 20.0F;
        this.pitchMidThreshold = 20.0F;
        this.rollHighThreshold = 35.0F;
        this.pitchHighThreshold = 30.0F;
        this.initialized = false;

        // With a null context the field stays null, and initLayout then throws when it loads the
        // typeface from the assets.
        if (context != null)
        {
            this.context = context;
        }

        // Request a software layer (type 1) through reflection
        try
        {
            Class<?>[] paramTypes = new Class[] {int.class, Paint.class};
            // getMethod finds public methods, inherited ones included. If the method is missing,
            // NoSuchMethodException is swallowed and the view keeps its default layer; the other
            // reflection failures are only printed.
            Method method = inclination_clino.class.getMethod("setLayerType", paramTypes);
            method.invoke(this, new Object[] {1, null});
        }
        catch (NoSuchMethodException noSuchMethodException)
        {
        }
        catch (IllegalArgumentException ex3)
        {
            ex3.printStackTrace();
        }
        catch (IllegalAccessException ex2)
        {
            ex2.printStackTrace();
        }
        catch (InvocationTargetException ex1)
        {
            ex1.printStackTrace();
        }

        // SurfaceView turns drawing off by default, so without this call onDraw would never run.
        this.setWillNotDraw(false);
        this.initLayout();
    }

    // Moves the displayed angles a step towards their targets and updates the warning levels
    public final void approachTargets()
    {
        boolean changed = false;
        // Gaps under 0.1° are left alone, which is what ends the animation; any angle that does
        // move sets changed, which decides whether to repaint.
        float pitchDelta = Math.abs(this.pitch - this.targetPitch);
        if (pitchDelta >= 0.1F)
        {
            changed = true;
            // Below 0.5° the gap divided by its own magnitude is ±1, so the step is a fixed 0.1°:
            // pitch 9.7 with target 10 becomes 9.8. From 0.5° up, the step is a fifth of the gap:
            // 0 toward 10 goes to 2, then 3.6, then 4.88.
            if (pitchDelta < 0.5F)
            {
                this.pitch -= (this.pitch - this.targetPitch) / pitchDelta / 10.0F;
            }
            else
            {
                this.pitch -= (this.pitch - this.targetPitch) / 5.0F;
            }
        }

        float rollDelta = Math.abs(this.roll - this.targetRoll);
        if (rollDelta >= 0.1F)
        {
            changed = true;
            if (rollDelta < 0.5F)
            {
                this.roll -= (this.roll - this.targetRoll) / rollDelta / 10.0F;
            }
            else
            {
                this.roll -= (this.roll - this.targetRoll) / 5.0F;
            }
        }

        // Clamping follows the step, so a target beyond ±maxPitch leaves the shown angle at the
        // limit.
        if (this.pitch > this.maxPitch)
        {
            this.pitch = this.maxPitch;
        }
        else if (this.pitch < -this.maxPitch)
        {
            this.pitch = -this.maxPitch;
        }

        if (this.roll > this.maxRoll)
        {
            this.roll = this.maxRoll;
        }
        else if (this.roll < -this.maxRoll)
        {
            this.roll = -this.maxRoll;
        }

        // Levels follow the shown angle, not the target. With pitch thresholds 20 and 30, a pitch
        // of -25 gives level 1 and 31 gives level 2; with roll thresholds 20 and 35, a roll of 30
        // gives level 1.
        if (Math.abs(this.pitch) >= this.pitchHighThreshold)
        {
            this.pitchLevel = 2;
        }
        else if (Math.abs(this.pitch) >= this.pitchMidThreshold)
        {
            this.pitchLevel = 1;
        }
        else
        {
            this.pitchLevel = 0;
        }

        if (Math.abs(this.roll) >= this.rollHighThreshold)
        {
            this.rollLevel = 2;
        }
        else if (Math.abs(this.roll) >= this.rollMidThreshold)
        {
            this.rollLevel = 1;
        }
        else
        {
            this.rollLevel = 0;
        }

        // invalidate schedules another onDraw, which calls back here while a gap above 0.1°
        // remains; this forms the animation loop.
        if (changed)
        {
            this.invalidate();
        }
    }

    // Renders the static dial (arcs, scale marks and rings) into a bitmap
    public final void buildBackground()
    {
        int width = this.getWidth();
        int height = this.getHeight();
        // Before the view has a size this does nothing and background stays null; onDraw then
        // retries.
        if (width > 0 && height > 0)
        {
            // The old bitmap's pixels are freed here, so nothing may keep drawing from the old
            // reference.
            if (this.background != null)
            {
                this.background.recycle();
                this.background = null;
            }

            // The rotations below pivot on (size/2, size/2), with size taken from the width only;
            // that pivot is the centre because onMeasure keeps the view square.
            this.background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas backgroundCanvas = new Canvas(this.background);
            this.size = width;
            // Android angles start at 3 o'clock and run clockwise, so these two 90° sweeps form
            // the left arc (135° to 225°) and the right arc (315° to 45°).
            backgroundCanvas.drawArc(this.outerRect, 135.0F, 90.0F, false, this.arcPaint);
            backgroundCanvas.drawArc(this.outerRect, 315.0F, 90.0F, false, this.arcPaint);
            backgroundCanvas.save();
            // Each mark is a horizontal line at 9 o'clock. Rotating by -225° first moves it to
            // 315°, and each 3° turn then steps it clockwise, so this loop's 31 marks cover 315°
            // to 45° beside the right arc.
            backgroundCanvas.rotate(-225.0F, this.size * 0.5F, this.size * 0.5F);
            // The base stroke is read once, so every mark other than the centre one returns to it
            // after the 2.2× centre mark.
            float scaleStroke = this.scalePaint.getStrokeWidth();

            for (int mark = -15; mark <= 15; ++mark)
            {
                if (mark == 0)
                {
                    this.scalePaint.setStrokeWidth(2.2F * scaleStroke);
                }
                else
                {
                    this.scalePaint.setStrokeWidth(scaleStroke);
                }

                // Each mark's angle is mark × 3, checked against the pitch thresholds. With 20 and
                // 30, marks ±10 to ±15 (30° to 45°) get the high colour, ±7 to ±9 (21° to 27°) the
                // mid colour, and the rest the normal colour.
                if (Math.abs(mark * 3) >= this.pitchHighThreshold)
                {
                    this.scalePaint.setColor(this.scaleHighColor);
                }
                else if (Math.abs(mark * 3) >= this.pitchMidThreshold)
                {
                    this.scalePaint.setColor(this.scaleMidColor);
                }
                else
                {
                    this.scalePaint.setColor(this.scaleColor);
                }

                backgroundCanvas.drawLine(this.scaleRect.left, this.size * 0.5F, this.scaleRect.left + this.size * 0.05F, this.size * 0.5F, this.scalePaint);
                backgroundCanvas.rotate(3.0F, this.size * 0.5F, this.size * 0.5F);
            }

            // After 31 turns the total is -225 + 93 = -132°. Adding 87° gives -45°, which puts the
            // 9 o'clock line at 135°, so the second loop runs from 135° to 225° beside the left
            // arc.
            backgroundCanvas.rotate(87.0F, this.size * 0.5F, this.size * 0.5F);

            int oppositeMark;
            for (oppositeMark = -15; oppositeMark <= 15; ++oppositeMark)
            {
                if (oppositeMark == 0)
                {
                    this.scalePaint.setStrokeWidth(2.2F * scaleStroke);
                }
                else
                {
                    this.scalePaint.setStrokeWidth(scaleStroke);
                }

                if (Math.abs(oppositeMark * 3) >= this.pitchHighThreshold)
                {
                    this.scalePaint.setColor(this.scaleHighColor);
                }
                else if (Math.abs(oppositeMark * 3) >= this.pitchMidThreshold)
                {
                    this.scalePaint.setColor(this.scaleMidColor);
                }
                else
                {
                    this.scalePaint.setColor(this.scaleColor);
                }

                backgroundCanvas.drawLine(this.scaleRect.left, this.size * 0.5F, this.scaleRect.left + this.size * 0.05F, this.size * 0.5F, this.scalePaint);
                backgroundCanvas.rotate(3.0F, this.size * 0.5F, this.size * 0.5F);
            }

            backgroundCanvas.restore();
            this.ringPaint.setStyle(Paint.Style.STROKE);
            this.ringPaint.setStrokeWidth(this.size * 0.01F);
            // The same paint draws the inner ring as a stroke one hundredth of size wide, then the
            // hub as a filled disc.
            backgroundCanvas.drawOval(this.innerRect, this.ringPaint);
            this.ringPaint.setStyle(Paint.Style.FILL);
            backgroundCanvas.drawOval(this.hubRect, this.ringPaint);
        }

    }

    // Computes all geometry, paths and paints relative to the current view size
    public final void initLayout()
    {
        // Runs from the constructor at width 0, where defaultSize 1080 applies, and from
        // onSizeChanged at the real width. Rects, paths and paints are reset and reused when they
        // already exist; vignettePaint is the one paint created anew each time.
        this.size = this.getWidth();
        if (this.size == 0.0F)
        {
            this.size = this.defaultSize;
        }

        if (this.outerRect == null)
        {
            // A 3% inset on every side: at size 1080 the outer arcs' rect runs from 32.4 to
            // 1047.6.
            this.outerRect = new RectF(0.03F * this.size, 0.03F * this.size, 0.97F * this.size, 0.97F * this.size);
        }
        else
        {
            this.outerRect.set(0.03F * this.size, 0.03F * this.size, 0.97F * this.size, 0.97F * this.size);
        }

        if (this.arcPaint == null)
        {
            this.arcPaint = new Paint();
        }
        else
        {
            this.arcPaint.reset();
        }

        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setColor(this.arcColor);
        this.arcPaint.setStrokeWidth(this.size * 0.01F);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        if (this.scaleRect == null)
        {
            // The scale rect starts at scaleWidth/2 + 0.01 = 0.045 of size; buildBackground starts
            // each scale mark at its left edge and draws 0.05 × size inward.
            this.scaleRect = new RectF((this.scaleWidth / 2.0F + 0.01F) * this.size, (this.scaleWidth / 2.0F + 0.01F) * this.size, (0.99F - this.scaleWidth / 2.0F) * this.size, (0.99F - this.scaleWidth / 2.0F) * this.size);
        }
        else
        {
            this.scaleRect.set((this.scaleWidth / 2.0F + 0.01F) * this.size, (this.scaleWidth / 2.0F + 0.01F) * this.size, (0.99F - this.scaleWidth / 2.0F) * this.size, (0.99F - this.scaleWidth / 2.0F) * this.size);
        }

        if (this.leftArc == null)
        {
            this.leftArc = new Path();
        }
        else
        {
            this.leftArc.reset();
        }

        // Sweeps 131.25° to 228.75°, 3.75° past each end of the marks' 135°–225° span; rightArc
        // mirrors it around 0°.
        this.leftArc.addArc(this.scaleRect, 131.25F, 97.5F);
        if (this.rightArc == null)
        {
            this.rightArc = new Path();
        }
        else
        {
            this.rightArc.reset();
        }

        this.rightArc.addArc(this.scaleRect, -48.75F, 97.5F);
        if (this.innerRect == null)
        {
            // The rings nest inside the scale. innerRect spans 0.14 to 0.86 of size, hubRect 0.25
            // to 0.75 and vignetteRect 0.24 to 0.76, so at size 1080 the hub is 540 px across.
            this.innerRect = new RectF((this.scaleWidth + 0.01F + this.bezelRatio + 0.01F) * this.size, (this.scaleWidth + 0.01F + this.bezelRatio + 0.01F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.01F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.01F) * this.size);
        }
        else
        {
            this.innerRect.set((this.scaleWidth + 0.01F + this.bezelRatio + 0.01F) * this.size, (this.scaleWidth + 0.01F + this.bezelRatio + 0.01F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.01F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.01F) * this.size);
        }

        if (this.hubRect == null)
        {
            this.hubRect = new RectF((this.scaleWidth + 0.01F + this.bezelRatio + 0.12F) * this.size, (this.scaleWidth + 0.01F + this.bezelRatio + 0.12F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.12F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.12F) * this.size);
        }
        else
        {
            this.hubRect.set((this.scaleWidth + 0.01F + this.bezelRatio + 0.12F) * this.size, (this.scaleWidth + 0.01F + this.bezelRatio + 0.12F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.12F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.12F) * this.size);
        }

        if (this.vignetteRect == null)
        {
            this.vignetteRect = new RectF((this.scaleWidth + 0.01F + this.bezelRatio + 0.11F) * this.size, (this.scaleWidth + 0.01F + this.bezelRatio + 0.11F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.11F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.11F) * this.size);
        }
        else
        {
            this.vignetteRect.set((this.scaleWidth + 0.01F + this.bezelRatio + 0.11F) * this.size, (this.scaleWidth + 0.01F + this.bezelRatio + 0.11F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.11F) * this.size, (0.99F - this.scaleWidth - this.bezelRatio - 0.11F) * this.size);
        }

        if (this.ringPaint == null)
        {
            this.ringPaint = new Paint();
        }
        else
        {
            this.ringPaint.reset();
        }

        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setColor(this.ringColor);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(this.size * 0.01F);
        if (this.backgroundPaint == null)
        {
            this.backgroundPaint = new Paint();
        }
        else
        {
            this.backgroundPaint.reset();
        }

        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setColor(-16777216);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        if (this.pointerPaint == null)
        {
            this.pointerPaint = new Paint();
        }
        else
        {
            this.pointerPaint.reset();
        }

        this.pointerPaint.setAntiAlias(true);
        this.pointerPaint.setColor(this.pointerShadowColor);
        // Shadow blur and offsets scale with size; the box and text paints get the same shadow.
        this.pointerPaint.setShadowLayer(this.size * 0.015F, this.size * 0.005F, this.size * 0.008F, 2130706432);
        this.pointerPaint.setStrokeWidth(this.size * 0.01F);
        this.pointerPaint.setStyle(Paint.Style.STROKE);
        if (this.pointerPath == null)
        {
            this.pointerPath = new Path();
        }
        else
        {
            this.pointerPath.reset();
        }

        // Two mirror-image triangles point at the side scales, with tips at x 0.065 and 0.935 of
        // size and bases at 0.1265 and 0.8735. A horizontal line joins the bases just below the
        // centre, at y 0.5587.
        this.pointerPath.moveTo((this.scaleWidth + 0.02F + this.bezelRatio - 0.01F - 0.0035F) * this.size, this.size * 0.445F);
        this.pointerPath.lineTo((this.scaleWidth + 0.02F + this.bezelRatio - 0.01F - 0.0035F) * this.size, this.size * 0.555F);
        this.pointerPath.lineTo((this.scaleWidth / 2.0F + 0.02F + 0.01F) * this.size, this.size * 0.5F);
        this.pointerPath.lineTo((this.scaleWidth + 0.02F + this.bezelRatio - 0.01F - 0.0035F) * this.size, this.size * 0.445F);
        this.pointerPath.lineTo((0.98F - this.scaleWidth - this.bezelRatio + 0.01F + 0.0035F) * this.size, this.size * 0.445F);
        this.pointerPath.lineTo((0.98F - this.scaleWidth / 2.0F - 0.01F) * this.size, this.size * 0.5F);
        this.pointerPath.lineTo((0.98F - this.scaleWidth - this.bezelRatio + 0.01F + 0.0035F) * this.size, this.size * 0.555F);
        this.pointerPath.lineTo((0.98F - this.scaleWidth - this.bezelRatio + 0.01F + 0.0035F) * this.size, this.size * 0.445F);
        this.pointerPath.moveTo((0.98F - this.scaleWidth - this.bezelRatio + 0.01F + 0.0035F) * this.size, this.size * 0.5587F);
        this.pointerPath.lineTo((this.scaleWidth + 0.02F + this.bezelRatio - 0.01F - 0.0035F) * this.size, this.size * 0.5587F);
        if (this.boxFillPaint == null)
        {
            this.boxFillPaint = new Paint();
        }
        else
        {
            this.boxFillPaint.reset();
        }

        this.boxFillPaint.setAntiAlias(true);
        this.boxFillPaint.setColor(this.level0Color);
        this.boxFillPaint.setStrokeWidth(this.size * 0.005F);
        this.boxFillPaint.setStyle(Paint.Style.FILL);
        this.boxFillPaint.setShadowLayer(this.size * 0.015F, this.size * 0.005F, this.size * 0.008F, 2130706432);
        if (this.boxStrokePaint == null)
        {
            this.boxStrokePaint = new Paint();
        }
        else
        {
            this.boxStrokePaint.reset();
        }

        this.boxStrokePaint.setAntiAlias(true);
        this.boxStrokePaint.setColor(this.markerColor);
        this.boxStrokePaint.setStrokeWidth(this.size * 0.005F);
        this.boxStrokePaint.setStyle(Paint.Style.STROKE);
        this.boxStrokePaint.setShadowLayer(this.size * 0.015F, this.size * 0.005F, this.size * 0.008F, 2130706432);
        if (this.pitchBoxPath == null)
        {
            this.pitchBoxPath = new Path();
        }
        else
        {
            this.pitchBoxPath.reset();
        }

        // A leader runs from the left pointer tip at mid-height into a box spanning x 0.14 to 0.32
        // and y 0.452 to 0.525 of size.
        this.pitchBoxPath.moveTo((this.scaleWidth / 2.0F + 0.02F + 0.01F) * this.size, this.size * 0.5F);
        this.pitchBoxPath.lineTo((this.scaleWidth + 0.02F + this.bezelRatio) * this.size, this.size * 0.5F);
        this.pitchBoxPath.lineTo((this.scaleWidth + 0.02F + this.bezelRatio) * this.size, this.size * 0.452F);
        this.pitchBoxPath.lineTo((this.scaleWidth + 0.02F + this.bezelRatio + 0.18F) * this.size, this.size * 0.452F);
        this.pitchBoxPath.lineTo((this.scaleWidth + 0.02F + this.bezelRatio + 0.18F) * this.size, this.size * 0.525F);
        this.pitchBoxPath.lineTo((this.scaleWidth + 0.02F + this.bezelRatio) * this.size, this.size * 0.525F);
        this.pitchBoxPath.lineTo((this.scaleWidth + 0.02F + this.bezelRatio) * this.size, this.size * 0.5F);
        if (this.rollBoxPath == null)
        {
            this.rollBoxPath = new Path();
        }
        else
        {
            this.rollBoxPath.reset();
        }

        // The same box shape on the right, from 0.5635 to 0.7435 of size, with its leader starting
        // at the dial centre.
        this.rollBoxPath.moveTo(this.size * 0.5F, this.size * 0.5F);
        this.rollBoxPath.lineTo(this.size * 0.5635F, this.size * 0.5F);
        this.rollBoxPath.lineTo(this.size * 0.5635F, this.size * 0.452F);
        this.rollBoxPath.lineTo(this.size * 0.7435F, this.size * 0.452F);
        this.rollBoxPath.lineTo(0.7435F * this.size, this.size * 0.525F);
        this.rollBoxPath.lineTo(this.size * 0.5635F, this.size * 0.525F);
        this.rollBoxPath.lineTo(0.5635F * this.size, this.size * 0.5F);
        if (this.tickPaint == null)
        {
            this.tickPaint = new Paint();
        }
        else
        {
            this.tickPaint.reset();
        }

        this.tickPaint.setAntiAlias(true);
        this.tickPaint.setColor(this.tickColor);
        this.tickPaint.setStrokeWidth(this.size * 0.005F);
        this.tickPaint.setStyle(Paint.Style.STROKE);
        if (this.scalePaint == null)
        {
            this.scalePaint = new Paint();
        }
        else
        {
            this.scalePaint.reset();
        }

        this.scalePaint.setAntiAlias(true);
        this.scalePaint.setColor(this.scaleColor);
        this.scalePaint.setStrokeWidth(this.size * 0.005F);
        this.scalePaint.setStyle(Paint.Style.STROKE);
        if (this.typeface == null)
        {
            // Loaded once and kept across layouts; it needs a non-null context and the font file
            // in the app assets.
            this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/hemihead.ttf");
        }

        if (this.valuePaint == null)
        {
            this.valuePaint = new Paint();
        }
        else
        {
            this.valuePaint.reset();
        }

        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setColor(this.textColor);
        this.valuePaint.setStrokeWidth(this.size * 0.005F);
        this.valuePaint.setStyle(Paint.Style.FILL);
        this.valuePaint.setTextSize(this.size * 0.08F);
        this.valuePaint.setTypeface(this.typeface);
        this.valuePaint.setTextAlign(Paint.Align.RIGHT);
        this.valuePaint.setLinearText(true);
        this.valuePaint.setTextScaleX(1.2F);
        this.valuePaint.setShadowLayer(this.size * 0.015F, this.size * 0.005F, this.size * 0.008F, 2130706432);
        this.valuePaint.setSubpixelText(true);

        // Per-character positions for the readouts, drawn with drawPosText
        float ascent = this.valuePaint.ascent();
        // ascent is negative and descent positive, so the absolute sum is the ascent height minus
        // the descent. Scaled by 1.7 it becomes the per-character step, and a fifth of it becomes
        // the extra gap before the decimal point.
        float charWidth = Math.abs(this.valuePaint.descent() + ascent);
        charWidth *= 1.7F;
        float pointGap = charWidth / 5.0F;
        // The slot edges are the box's right side less 0.02 of size, minus 2, 1 and 0 steps, all
        // on a baseline at 0.515 of size inside the box.
        this.pitchTextPosA[0] = (this.scaleWidth + this.bezelRatio + 0.18F) * this.size - 2.0F * charWidth;
        this.pitchTextPosA[1] = this.size * 0.515F;
        this.pitchTextPosA[2] = (this.scaleWidth + this.bezelRatio + 0.18F) * this.size - 1.0F * charWidth;
        this.pitchTextPosA[3] = this.size * 0.515F;
        this.pitchTextPosA[4] = (this.scaleWidth + this.bezelRatio + 0.18F) * this.size;
        this.pitchTextPosA[5] = this.size * 0.515F;
        this.pitchTextPosB[0] = (this.scaleWidth + this.bezelRatio + 0.18F) * this.size - 2.0F * charWidth - pointGap;
        this.pitchTextPosB[1] = this.size * 0.515F;
        this.pitchTextPosB[2] = (this.scaleWidth + this.bezelRatio + 0.18F) * this.size - 1.0F * charWidth - pointGap;
        this.pitchTextPosB[3] = this.size * 0.515F;
        this.pitchTextPosB[4] = (this.scaleWidth + this.bezelRatio + 0.185F) * this.size - 1.0F * charWidth;
        this.pitchTextPosB[5] = this.size * 0.515F;
        this.pitchTextPosB[6] = (this.scaleWidth + this.bezelRatio + 0.18F) * this.size;
        this.pitchTextPosB[7] = this.size * 0.515F;
        // The roll slots repeat the same layout, with the rightmost edge at 0.7235 of size, 0.02
        // inside the right box.
        this.rollTextPosA[0] = 0.7235F * this.size - 2.0F * charWidth;
        this.rollTextPosA[1] = this.size * 0.515F;
        this.rollTextPosA[2] = 0.7235F * this.size - 1.0F * charWidth;
        this.rollTextPosA[3] = this.size * 0.515F;
        this.rollTextPosA[4] = 0.7235F * this.size;
        this.rollTextPosA[5] = this.size * 0.515F;
        this.rollTextPosB[0] = 0.7235F * this.size - 2.0F * charWidth - pointGap;
        this.rollTextPosB[1] = this.size * 0.515F;
        this.rollTextPosB[2] = 0.7235F * this.size - 1.0F * charWidth - pointGap;
        this.rollTextPosB[3] = this.size * 0.515F;
        this.rollTextPosB[4] = this.size * 0.7285F - 1.0F * charWidth;
        this.rollTextPosB[5] = this.size * 0.515F;
        this.rollTextPosB[6] = 0.7235F * this.size;
        this.rollTextPosB[7] = this.size * 0.515F;
        if (this.labelPaint == null)
        {
            this.labelPaint = new Paint();
        }
        else
        {
            this.labelPaint.reset();
        }

        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setColor(this.textColor);
        this.labelPaint.setStrokeWidth(this.size * 0.0005F);
        this.labelPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setTextSize(this.size * 0.025F);
        this.labelPaint.setTypeface(this.typeface);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setLinearText(true);
        this.labelPaint.setTextScaleX(1.2F);
        this.labelPaint.setShadowLayer(this.size * 0.015F, this.size * 0.005F, this.size * 0.008F, 2130706432);
        this.labelPaint.setSubpixelText(true);
        // The labels get their own step from labelPaint's smaller text size of 0.025 × size.
        ascent = this.labelPaint.ascent();
        charWidth = Math.abs(this.labelPaint.descent() + ascent);
        charWidth *= 1.7F;
        // Centred on 0.23 of size, the middle of the left box, the four letters sit at ±0.5 and
        // ±1.5 steps, on a baseline of 0.55 just below the box.
        this.rollLabelPos[0] = (this.scaleWidth + 0.02F + this.bezelRatio + 0.09F) * this.size - 1.5F * charWidth;
        this.rollLabelPos[1] = this.size * 0.55F;
        this.rollLabelPos[2] = (this.scaleWidth + 0.02F + this.bezelRatio + 0.09F) * this.size - 0.5F * charWidth;
        this.rollLabelPos[3] = this.size * 0.55F;
        this.rollLabelPos[4] = (this.scaleWidth + 0.02F + this.bezelRatio + 0.09F) * this.size + 0.5F * charWidth;
        this.rollLabelPos[5] = this.size * 0.55F;
        this.rollLabelPos[6] = (this.scaleWidth + 0.02F + this.bezelRatio + 0.09F) * this.size + 1.5F * charWidth;
        this.rollLabelPos[7] = this.size * 0.55F;
        // 0.6535 of size is the middle of the right box; the five letters sit at -2 to +2 steps.
        this.pitchLabelPos[0] = 0.65349996F * this.size - 2.0F * charWidth;
        this.pitchLabelPos[1] = this.size * 0.55F;
        this.pitchLabelPos[2] = 0.65349996F * this.size - 1.0F * charWidth;
        this.pitchLabelPos[3] = this.size * 0.55F;
        this.pitchLabelPos[4] = 0.65349996F * this.size;
        this.pitchLabelPos[5] = this.size * 0.55F;
        this.pitchLabelPos[6] = 0.65349996F * this.size + 1.0F * charWidth;
        this.pitchLabelPos[7] = this.size * 0.55F;
        this.pitchLabelPos[8] = 0.65349996F * this.size + 2.0F * charWidth;
        this.pitchLabelPos[9] = this.size * 0.55F;
        float valueTextSize = this.valuePaint.getTextSize();
        this.valuePaint.setTextSize(this.size * 0.04F);
        ascent = this.valuePaint.ascent();
        Math.abs(this.valuePaint.descent() + ascent);
        // Restores the 0.08 × size text size that the readouts are drawn with.
        this.valuePaint.setTextSize(valueTextSize);
        this.vignettePaint = new Paint();
        this.vignettePaint.setAntiAlias(true);
        // The gradient is centred on the dial with the vignette's radius. Colour stops at 0, 0.98,
        // 0.99 and 1 squeeze the third and fourth colours into the outer 2%, and CLAMP holds the
        // last colour beyond the radius.
        this.vignettePaint.setShader(new RadialGradient(this.size * 0.5F, this.size * 0.5F, this.vignetteRect.width() / 2.0F, new int[] {0, -822083584, -16777216, -16777216}, new float[] {0.0F, 0.98F, 0.99F, 1.0F}, Shader.TileMode.CLAMP));
        this.vignettePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Sensors are registered only if sensorListener was set before attaching; the listener's
        // own context supplies the SensorManager.
        if (this.sensorListener != null)
        {
            OrientationSensorListener listener = this.sensorListener;
            SensorManager sensorManager = (SensorManager)listener.context.getSystemService("sensor");
            // Type 1 is the accelerometer and type 2 the magnetic field sensor. Only the first
            // sensor of each type is registered, at rate 0, the fastest delay, with no handler, so
            // events arrive on the main thread.
            List<Sensor> accelerometers = sensorManager.getSensorList(1);
            if (accelerometers.size() > 0)
            {
                sensorManager.registerListener(listener, accelerometers.get(0), 0, null);
            }
            else
            {
                Log.e("Inclinometer", "No accelerometer sensor found");
            }
            List<Sensor> magneticSensors = sensorManager.getSensorList(2);
            if (magneticSensors.size() > 0)
            {
                sensorManager.registerListener(listener, magneticSensors.get(0), 0, null);
                // Returning early only skips the error log below.
                return;
            }
            Log.e("Inclinometer", "No magnetic field sensor found");
        }

    }

    @Override
    public final void onDetachedFromWindow()
    {
        if (this.sensorListener != null)
        {
            OrientationSensorListener listener = this.sensorListener;
            SensorManager sensorManager = (SensorManager)listener.context.getSystemService("sensor");
            // Removes the listener from every sensor at once, covering both registrations made on
            // attach.
            sensorManager.unregisterListener(listener);
        }

        super.onDetachedFromWindow();
        this.initialized = false;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // The first build happens here without drawing the bitmap, so this frame shows only the
        // moving parts; later frames draw the cached bitmap.
        if (this.background == null)
        {
            Log.w("Inclinometer", "Background not created");
            this.buildBackground();
        }
        else
        {
            canvas.drawBitmap(this.background, 0.0F, 0.0F, this.backgroundPaint);
        }

        canvas.save();
        // Everything up to restore turns with the pitch field around the centre: the ticks,
        // vignette, pointer, both boxes and their texts. The background stays fixed.
        canvas.rotate(0.0F + this.pitch, this.size * 0.5F, this.size * 0.5F);
        float tickStroke = this.tickPaint.getStrokeWidth();

        // 29 ticks, 5° apart, from -70° to 70°. With roll thresholds 20 and 35, ticks with |tick|
        // of 7 or more get the high colour and 4 to 6 the mid colour.
        for (int tick = -14; tick <= 14; ++tick)
        {
            if (tick == 0)
            {
                this.tickPaint.setStrokeWidth(2.2F * tickStroke);
            }
            else
            {
                this.tickPaint.setStrokeWidth(tickStroke);
            }

            if (Math.abs(tick * 5) >= this.rollHighThreshold)
            {
                this.tickPaint.setColor(this.tickHighColor);
            }
            else if (Math.abs(tick * 5) >= this.rollMidThreshold)
            {
                this.tickPaint.setColor(this.tickMidColor);
            }
            else
            {
                this.tickPaint.setColor(this.tickColor);
            }

            // Ticks lie on a circle seen edge-on, so their height follows a sine
            float tickAngle = tick * 5.0F + this.roll;
            // Only ticks within ±45° are drawn, and sin(2 × angle) maps that range onto the full
            // hub radius. At size 1080 (hub 540 px, centre 540), roll 10 and tick 1 give 15°; sin
            // 30° = 0.5, so y = 675.
            if (tickAngle < 45.0F && tickAngle > -45.0F)
            {
                float centerY = this.hubRect.top + this.hubRect.height() / 2.0F;
                float tickY = this.hubRect.height() / 2.0F * (float)Math.sin(Math.toRadians(tickAngle) * 2.0D) + centerY;
                // With the current ratios the hub (0.25–0.75 of size) lies inside this band
                // (0.15–0.85 of size), so the check only matters if those ratios change.
                if (tickY > this.innerRect.top + 0.01F * this.size && tickY < this.innerRect.bottom - 0.01F * this.size)
                {
                    canvas.drawLine(0.45F * this.size, tickY, 0.55F * this.size, tickY, this.tickPaint);
                }
            }
        }

        // Drawn after the ticks, so the vignette lies over them.
        canvas.drawOval(this.vignetteRect, this.vignettePaint);
        canvas.drawPath(this.pointerPath, this.pointerPaint);

        // Below 10 degrees one decimal is shown, otherwise a rounded whole number
        String pitchText;
        boolean pitchIsDecimal;
        // The readout shows the negated angle. Whole numbers round half away from zero because
        // (int) truncates toward zero: pitch 12.6 gives "-13" and pitch -45.4 gives "45". In the
        // decimal range, pitch 3.46 gives "-3.5".
        if (this.pitch > 0.0F)
        {
            if (this.pitch < 10.0F)
            {
                pitchText = String.format("%.1f", new Object[] {-this.pitch});
                pitchIsDecimal = true;
            }
            else
            {
                pitchText = String.valueOf((int)(this.pitch + 0.5F) * -1);
                pitchIsDecimal = false;
            }
        }
        else if (this.pitch > -10.0F)
        {
            pitchText = String.format("%.1f", new Object[] {-this.pitch});
            pitchIsDecimal = true;
        }
        else
        {
            pitchText = String.valueOf((int)(this.pitch - 0.5F) * -1);
            pitchIsDecimal = false;
        }

        // Only levels 1 and 2 change the fill colour; any other value uses level0Color.
        switch (this.pitchLevel)
        {
            case 1:
                this.boxFillPaint.setColor(this.level1Color);
                break;
            case 2:
                this.boxFillPaint.setColor(this.level2Color);
                break;
            default:
                this.boxFillPaint.setColor(this.level0Color);
                break;
        }

        // The fill goes first and the markerColor outline on top of it.
        canvas.drawPath(this.pitchBoxPath, this.boxFillPaint);
        canvas.drawPath(this.pitchBoxPath, this.boxStrokePaint);
        // A whole number of 1, 2 or 3 characters takes the last that many slots of pitchTextPosA,
        // so it stays right-aligned; a decimal of 4 or 3 characters takes the last that many of
        // pitchTextPosB. Other lengths draw no number.
        if (!pitchIsDecimal)
        {
            switch (pitchText.length())
            {
                case 2:
                    canvas.drawPosText(pitchText, new float[] {this.pitchTextPosA[2], this.pitchTextPosA[3], this.pitchTextPosA[4], this.pitchTextPosA[5]}, this.valuePaint);
                    break;
                case 3:
                    canvas.drawPosText(pitchText, new float[] {this.pitchTextPosA[0], this.pitchTextPosA[1], this.pitchTextPosA[2], this.pitchTextPosA[3], this.pitchTextPosA[4], this.pitchTextPosA[5]}, this.valuePaint);
                    break;
                case 1:
                    canvas.drawPosText(pitchText, new float[] {this.pitchTextPosA[4], this.pitchTextPosA[5]}, this.valuePaint);
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (pitchText.length())
            {
                case 4:
                    canvas.drawPosText(pitchText, new float[] {this.pitchTextPosB[0], this.pitchTextPosB[1], this.pitchTextPosB[2], this.pitchTextPosB[3], this.pitchTextPosB[4], this.pitchTextPosB[5], this.pitchTextPosB[6], this.pitchTextPosB[7]}, this.valuePaint);
                    break;
                case 3:
                    canvas.drawPosText(pitchText, new float[] {this.pitchTextPosB[2], this.pitchTextPosB[3], this.pitchTextPosB[4], this.pitchTextPosB[5], this.pitchTextPosB[6], this.pitchTextPosB[7]}, this.valuePaint);
            }
        }

        // The left box, which holds the pitch field's value, gets the ROLL label.
        canvas.drawPosText("ROLL", this.rollLabelPos, this.labelPaint);
        String rollText;
        boolean rollIsDecimal;
        if (this.roll > 0.0F)
        {
            if (this.roll < 10.0F)
            {
                rollText = String.format("%.1f", new Object[] {-this.roll});
                rollIsDecimal = true;
            }
            else
            {
                rollText = String.valueOf((int)(this.roll + 0.5F) * -1);
                rollIsDecimal = false;
            }
        }
        else if (this.roll > -10.0F)
        {
            rollText = String.format("%.1f", new Object[] {-this.roll});
            rollIsDecimal = true;
        }
        else
        {
            rollText = String.valueOf((int)(this.roll - 0.5F) * -1);
            rollIsDecimal = false;
        }

        // boxFillPaint is shared by both boxes, so its colour is set again from rollLevel before
        // the right box is drawn.
        switch (this.rollLevel)
        {
            case 1:
                this.boxFillPaint.setColor(this.level1Color);
                break;
            case 2:
                this.boxFillPaint.setColor(this.level2Color);
                break;
            default:
                this.boxFillPaint.setColor(this.level0Color);
                break;
        }

        canvas.drawPath(this.rollBoxPath, this.boxFillPaint);
        canvas.drawPath(this.rollBoxPath, this.boxStrokePaint);
        // Same length-based placement as the pitch readout, using the right box's slots.
        if (!rollIsDecimal)
        {
            switch (rollText.length())
            {
                case 1:
                    canvas.drawPosText(rollText, new float[] {this.rollTextPosA[4], this.rollTextPosA[5]}, this.valuePaint);
                    break;
                case 2:
                    canvas.drawPosText(rollText, new float[] {this.rollTextPosA[2], this.rollTextPosA[3], this.rollTextPosA[4], this.rollTextPosA[5]}, this.valuePaint);
                    break;
                case 3:
                    canvas.drawPosText(rollText, new float[] {this.rollTextPosA[0], this.rollTextPosA[1], this.rollTextPosA[2], this.rollTextPosA[3], this.rollTextPosA[4], this.rollTextPosA[5]}, this.valuePaint);
            }
        }
        else
        {
            switch (rollText.length())
            {
                case 4:
                    canvas.drawPosText(rollText, new float[] {this.rollTextPosB[0], this.rollTextPosB[1], this.rollTextPosB[2], this.rollTextPosB[3], this.rollTextPosB[4], this.rollTextPosB[5], this.rollTextPosB[6], this.rollTextPosB[7]}, this.valuePaint);
                    break;
                case 3:
                    canvas.drawPosText(rollText, new float[] {this.rollTextPosB[2], this.rollTextPosB[3], this.rollTextPosB[4], this.rollTextPosB[5], this.rollTextPosB[6], this.rollTextPosB[7]}, this.valuePaint);
            }
        }

        // The right box, which holds the roll field's value, gets the PITCH label.
        canvas.drawPosText("PITCH", this.pitchLabelPos, this.labelPaint);
        // Restore comes after every rotated drawing call; nothing after it draws.
        canvas.restore();
        // The listener's readings are copied into orientation on each frame; they do not feed
        // pitch or roll in this method.
        if (this.sensorListener != null)
        {
            this.orientation[0] = this.sensorListener.azimuth;
            this.orientation[1] = this.sensorListener.pitch;
            this.orientation[2] = 0.0F;
        }

        // Keeps the animation going: each frame takes one more step until both gaps are 0.1° or
        // less.
        if (Math.abs(this.roll - this.targetRoll) > 0.1F || Math.abs(this.pitch - this.targetPitch) > 0.1F)
        {
            this.approachTargets();
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY; both take the
        // offered size, and UNSPECIFIED falls back to defaultSize.
        if (widthMode != Integer.MIN_VALUE && widthMode != 1073741824)
        {
            width = this.defaultSize;
        }
        else
        {
            width = widthSize;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode != Integer.MIN_VALUE && heightMode != 1073741824)
        {
            height = this.defaultSize;
        }
        else
        {
            height = heightSize;
        }

        // The smaller side wins, so the view measures square: EXACTLY 720 wide with AT_MOST 1200
        // high gives 720 × 720.
        int dimension = Math.min(width, height);
        this.setMeasuredDimension(dimension, dimension);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state)
    {
        // Expects the Bundle built by onSaveInstanceState; any other Parcelable fails this cast.
        // Only the superclass state is kept, with no angles or targets.
        Bundle bundle = (Bundle)state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", superState);
        return bundle;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldWidth, int oldHeight)
    {
        Log.d("Inclinometer", "Size changed to " + w + "x" + h);
        // Order matters: initLayout recomputes the rects and paints for the new width before
        // buildBackground draws with them.
        this.initLayout();
        this.buildBackground();
        this.initialized = true;
    }

}
