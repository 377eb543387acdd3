/*
 * Compass view that sets up the drawing state inherited from BaseCompassView: empty paths, zero
 * heading, empty bounds and an anti-aliased stroke paint for the border, with sizes scaled by
 * screen density.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views;

import app.sensor.OrientationListener;
import app.sensor.OrientationTracker;

import widgets.BaseCompassView;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CompassView extends BaseCompassView implements OrientationListener
{
  public CompassView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, 0);
    outlinePath = new Path();
    needlePath = new Path();
    markerPath = new Path();
    tickPath = new Path();
    heading = 0;
    highlighted = false;
    borderColor = -3355444;
    layoutReady = false;
    Paint paint = new Paint();
    borderPaint = paint;
    outerBounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    innerBounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    // Sizes are in density-independent units: at density 3.0 the marker is 75 px and the border
    // Math.round(6.0) = 6 px.
    float density = getResources().getDisplayMetrics().density;
    markerSize = 25.0F * density;
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(borderColor);
    setBorderWidth(Math.round(density * 2.0F));
  }

  /**
   * SatAzimuthView reads this to decide how far its dashed line reaches.
   */
  public Float getRadius()
  {
    return super.getRadius();
  }

  @Override
  public final void onEvent(OrientationTracker paramOrientationTracker, int paramInt)
  {
    throw null;
  }
  
}
