/*
 * Compass dial that draws tick marks, a ring, a cross broken around the centre, sixteen direction
 * labels outside the ring and degree labels every 20 inside it. onSizeChanged picks densityScale
 * from the screen width and sets center, radius and innerRadius, which onDraw needs; all lengths
 * come from the getC_ getters scaled by densityScale. pointOnCircle takes radians measured
 * clockwise from straight up, while drawLabel rotates the canvas by degrees.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ScaleView extends ImageView {
  public final RectF bounds = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
  public final Point center = new Point();
  /**
   * radius and innerRadius stay 0 until onSizeChanged runs, so a draw before layout puts
   * everything on the centre point.
   */
  public Float innerRadius = Float.valueOf(0.0F);
  public Float radius = Float.valueOf(0.0F);
  public Double currentAngle;
  /**
   * Starts at 1.0 and is only raised by onSizeChanged, for screens at least 720 px wide.
   */
  public Float densityScale;
 
  public ScaleView(Context context, AttributeSet attr)
  {
    super(context, attr);
    this.densityScale = Float.valueOf(1.0F);
  }
 
  /**
   * Draws text centred on the vertical through the centre at the given distance above it, after
   * rotating the canvas by the angle in degrees clockwise about the centre. With the flag true the
   * baseline moves down by the text height, so the text hangs inside that distance instead of
   * sitting outside it.
   */
  public final void drawLabel(Canvas paramCanvas, String paramString, Float paramFloat1, Double paramDouble, Integer paramInteger, boolean paramBoolean)
  {
    Paint paint = getPaint();
    paint.setTypeface(Typeface.create("Helvetica", 0));
    paint.setTextSize(paramInteger.intValue());
    paint.setStyle(Paint.Style.FILL);
    Rect bounds = new Rect();
    paint.getTextBounds(paramString, 0, paramString.length(), bounds);
    int i = (int)bounds.width();
    int j = (int)bounds.height();
 
    float f1 = this.center.x - (int)bounds.width() / 2.0F;
    // Example: center.y 600, distance 436, text 20 px high gives baseline 164, or 184 with the
    // flag.
    Float f2 = paramBoolean ? Float.valueOf(this.center.y - paramFloat1.floatValue() + (int)bounds.height()): new Float(this.center.y - paramFloat1.floatValue());
    paramCanvas.save();
 
    paramCanvas.rotate(new Float(paramDouble.doubleValue()).floatValue(), this.center.x, this.center.y);
    paramCanvas.drawText(paramString, f1, f2.floatValue(), paint);
 
    paramCanvas.restore();
  }
 
  /**
   * At densityScale 2.0 the getters give ticks of 40 and 26 px, font sizes 48, 27 (36 / 1.3 = 27.7
   * truncated) and 23, and a radius offset of 60.
   */
  public int getC_45_DegreeLen() {
    return Float.valueOf(20.0F * this.densityScale.floatValue()).intValue();
  }
 
  public int getC_DegreeLen() {
    return Float.valueOf(13.0F * this.densityScale.floatValue()).intValue();
  }
 
  public int getC_FontSize() {
    return Float.valueOf(24.0F * this.densityScale.floatValue()).intValue();
  }
 
  public int getC_FontSizeMedium() {
    return Float.valueOf(18.0F * this.densityScale.floatValue() / 1.3F).intValue();
  }
 
  public int getC_FontSizeSmall() {
    return Float.valueOf(15.0F * this.densityScale.floatValue() / 1.3F).intValue();
  }
 
  public Float getInnerRadius() {
    return this.innerRadius;
  }
 
  public Paint getPaint() {
    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2.0F);
    paint.setAlpha(255);
    return paint;
  }
 
  public Float getRadius() {
    return this.radius;
  }
 
  public int getRadiusOffset() {
    return Float.valueOf(45.0F * this.densityScale.floatValue() / 1.5F).intValue();
  }
 
  /**
   * Full display size in pixels, not the view size; onSizeChanged uses its width to choose
   * densityScale.
   */
  public Point getScreenSize() {
    WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size;
  }
 
  /**
   * 0 points up and the angle grows clockwise because screen y grows downward; a negative radius
   * lands on the opposite side, which onDraw uses for the lower and left cross pieces. Centre
   * (540, 600), radius 100 and angle pi/2 give (640, 600).
   */
  public final Point pointOnCircle(Float paramFloat, Double paramDouble) {
    Double radius = new Double(paramFloat.floatValue());
    Point point = new Point();
    point.x = (int)(this.center.x + radius.doubleValue() * Math.sin(paramDouble.doubleValue()));
    point.y = (int)(this.center.y - radius.doubleValue() * Math.cos(paramDouble.doubleValue()));
    return point;
  }

  @Override
  public final void onDraw(Canvas paramCanvas) {
    super.onDraw(paramCanvas);
 
    Paint localPaint = getPaint();
    // ticks every 2 degrees, longer ones every 10
    for (int i = 0; i < 361; i++) {
      if (i % 2 == 0) {
        this.currentAngle = i * 3.141592653589793D / 180.0D;
        int tickLength = (i % 10 == 0) ? getC_45_DegreeLen(): getC_DegreeLen();
        // Each tick runs inward from the ring by its length, e.g. from 480 to 440 for a long tick
        // at densityScale 2.0.
        Point localPoint1 = pointOnCircle(this.radius, this.currentAngle.doubleValue());
        Point localPoint2 = pointOnCircle(Float.valueOf(this.radius.floatValue() - tickLength), this.currentAngle.doubleValue());
        paramCanvas.drawLine(localPoint2.x, localPoint2.y, localPoint1.x, localPoint1.y, localPaint);
      }
    }
    paramCanvas.drawCircle(this.center.x, this.center.y, this.radius.floatValue(), localPaint);
    
    localPaint = getPaint();

    // vertical cross line, split around the center
    Double verticalAngle = Double.valueOf(0.0D);
    // With radius R and long tick length L, the vertical pieces run from R - 3L to 2.5L from the
    // centre on each side, e.g. 360 to 100 for R 480 and L 40.
    Point localPoint1 = pointOnCircle(Float.valueOf(getC_45_DegreeLen() * 3.0F + this.radius.floatValue() * -1.0F), verticalAngle);
    Point localPoint2 = pointOnCircle(Float.valueOf(getC_45_DegreeLen() * -1 * 2.5F), verticalAngle);
    paramCanvas.drawLine(localPoint1.x, localPoint1.y, localPoint2.x, localPoint2.y, localPaint);
    Point localPoint3 = pointOnCircle(Float.valueOf(this.radius.floatValue() - getC_45_DegreeLen() * 3.0F), verticalAngle);
    Point localPoint4 = pointOnCircle(Float.valueOf(getC_45_DegreeLen() * 2.5F), verticalAngle);
    paramCanvas.drawLine(localPoint3.x, localPoint3.y, localPoint4.x, localPoint4.y, localPaint);

    // horizontal cross line, split around the center
    Double horizontalAngle = Double.valueOf(1.5707963267948966D);
    // The horizontal pieces use other lengths: the left one from R - 3L to 2L, the right one from
    // 3L to R - 2L, e.g. 360 to 80 on the left and 120 to 400 on the right.
    Point localPoint5 = pointOnCircle(Float.valueOf(getC_45_DegreeLen() * 3.0F + this.radius.floatValue() * -1.0F), horizontalAngle);
    Point localPoint6 = pointOnCircle(Float.valueOf(getC_45_DegreeLen() * -1 * 2.0F), horizontalAngle);
    paramCanvas.drawLine(localPoint5.x, localPoint5.y, localPoint6.x, localPoint6.y, localPaint);
    Point localPoint7 = pointOnCircle(Float.valueOf(getC_45_DegreeLen() * 3.0F), horizontalAngle);
    Point localPoint8 = pointOnCircle(Float.valueOf(this.radius.floatValue() - getC_45_DegreeLen() * 2.0F), horizontalAngle);
    paramCanvas.drawLine(localPoint7.x, localPoint7.y, localPoint8.x, localPoint8.y, localPaint);
 
    // The sixteen compass points in clockwise order from north: large text for the four cardinal
    // points, medium for the four between them, small for the rest.
    Pair[] arrayOfPair = { new Pair(getContext().getResources().getText(R.string.compass_n), Integer.valueOf(getC_FontSize())), new Pair(getContext().getResources().getText(R.string.compass_nne), Integer.valueOf(getC_FontSizeSmall())), new Pair(getContext().getResources().getText(R.string.compass_ne), Integer.valueOf(getC_FontSizeMedium())), new Pair(getContext().getResources().getText(R.string.compass_ene), Integer.valueOf(getC_FontSizeSmall())), new Pair(getContext().getResources().getText(R.string.compass_e), Integer.valueOf(getC_FontSize())), new Pair(getContext().getResources().getText(R.string.compass_ese), Integer.valueOf(getC_FontSizeSmall())), new Pair(getContext().getResources().getText(R.string.compass_se), Integer.valueOf(getC_FontSizeMedium())), new Pair(getContext().getResources().getText(R.string.compass_sse), Integer.valueOf(getC_FontSizeSmall())), new Pair(getContext().getResources().getText(R.string.compass_s), Integer.valueOf(getC_FontSize())), new Pair(getContext().getResources().getText(R.string.compass_ssw), Integer.valueOf(getC_FontSizeSmall())), new Pair(getContext().getResources().getText(R.string.compass_sw), Integer.valueOf(getC_FontSizeMedium())), new Pair(getContext().getResources().getText(R.string.compass_wsw), Integer.valueOf(getC_FontSizeSmall())), new Pair(getContext().getResources().getText(R.string.compass_w), Integer.valueOf(getC_FontSize())), new Pair(getContext().getResources().getText(R.string.compass_wnw), Integer.valueOf(getC_FontSizeSmall())), new Pair(getContext().getResources().getText(R.string.compass_nw), Integer.valueOf(getC_FontSizeMedium())), new Pair(getContext().getResources().getText(R.string.compass_nnw), Integer.valueOf(getC_FontSizeSmall())) };
 
    // Compass labels sit 4 px outside the ring at 22.5 degree steps.
    for (int j = 0; j < 16; j++)
      drawLabel(paramCanvas, (String)arrayOfPair[j].first, Float.valueOf(this.radius.floatValue() + new Float(4.0F).floatValue()), j * 22.50D, (Integer)arrayOfPair[j].second, false);
    // Degree labels 0, 20 ... 340 hang 4 px inside innerRadius; %.0f prints whole numbers such as
    // 60 for k = 3.
    for (int k = 0; k < 18; k++)
      drawLabel(paramCanvas, String.format("%.0f", new Object[] { Double.valueOf(k * 20.0F) }), Float.valueOf(this.innerRadius.floatValue() - new Float(4.0F).floatValue()), k * 20.0D, Integer.valueOf(getC_FontSizeMedium()), true);
  }
 
  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    Point point = getScreenSize();
    // Below 720 px wide densityScale keeps its current value, 1.0 unless raised before.
    if (point.x >= 1440) {
      this.densityScale = Float.valueOf(2.5F);
    } else if (point.x >= 1020) {
      this.densityScale = Float.valueOf(2.0F);
    } else if (point.x >= 720) {
      this.densityScale = Float.valueOf(1.5F);
    }
    this.bounds.left = 0.0F;
    this.bounds.top = 0.0F;
    this.bounds.right = w;
    this.bounds.bottom = h;
 
    this.center.x = (int)this.bounds.centerX();
    this.center.y = (int)this.bounds.centerY();
 
    // Example: a 1080 x 1200 view on a 1080 px wide screen gives scale 2.0, centre (540, 600),
    // radius 540 - 60 = 480 and innerRadius 480 - 40 = 440.
    this.radius = Float.valueOf(Math.min(this.bounds.height(), this.bounds.width()) / 2.0F - getRadiusOffset());
    this.innerRadius = Float.valueOf(this.radius.floatValue() - getC_45_DegreeLen());
  }

}
