/*
 * Satellite direction pointer that turns the whole view by the tracker's azimuth and draws a
 * pointer bitmap at its top. When placed directly inside a CompassView it also draws a dashed
 * white line from just above its centre out to the compass radius.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import app.sensor.OrientationListener;
import app.sensor.OrientationTracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SatAzimuthView extends ImageView implements OrientationListener
{
  /**
   * Set only in onAttachedToWindow and only when the parent is a CompassView; while it is null,
   * onDraw skips the dashed line.
   */
  public CompassView compassView;
 
  public SatAzimuthView(Context context, AttributeSet contents) {
    super(context, contents);
  }
 
  @Override
  public final void onEvent(OrientationTracker tracker, int what)
  {
    // Only event code 3 is acted on; any other code leaves visibility and rotation unchanged.
    if (what == 3)
    {
      // Hidden until the tracker has a model. currentAzimuth must then be non-null, or intValue throws.
      if (tracker.model != null)
      {
        setVisibility(VISIBLE);
        setAzimuth(tracker.currentAzimuth());
      } else {
        setVisibility(INVISIBLE);
        return;
      }
    }
  }

  public Paint getPaint()
  {
    Paint localPaint = new Paint();
    localPaint.setColor(-1);
    localPaint.setAntiAlias(true);
    localPaint.setStyle(Paint.Style.STROKE);
    localPaint.setStrokeWidth(2.0F);
    localPaint.setAlpha(255);
    return localPaint;
  }
 
  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if ((getParent() instanceof CompassView)) {
      this.compassView = ((CompassView)getParent());
    }
  }

  @Override
  public final void onDraw(Canvas paramCanvas) {
    super.onDraw(paramCanvas);
    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.satellite_pointer);
    // Centres the bitmap horizontally, 5 px below the top; for a 300 px wide view and a 40 px
    // bitmap the left edge is at 130.
    paramCanvas.drawBitmap(bm, getWidth() / 2 - bm.getWidth() / 2, 5.0F, null);
    if (this.compassView != null)
    {
      Paint localPaint = getPaint();
      localPaint.setPathEffect(new DashPathEffect(new float[] { 10.0F, 5.0F }, 0.0F));
      Point localPoint1 = new Point();
      localPoint1.x = (getWidth() / 2);
      localPoint1.y = (getHeight() / 2 - 60);
      
      Point localPoint2 = new Point();
      localPoint2.x = localPoint1.x;
      // For a view 400 px high and a compass radius of 150, the line runs from y = 140 up to y =
      // 50.
      localPoint2.y = (getHeight() / 2 - this.compassView.getRadius().intValue());
      
      Path localPath = new Path();
      localPath.moveTo(localPoint1.x, localPoint1.y);
      localPath.lineTo(localPoint2.x, localPoint2.y);
      
      paramCanvas.drawPath(localPath, localPaint);
    }
  }
 
  /**
   * setRotation takes degrees and turns the view about its pivot, the centre by default, so the
   * bitmap and line turn with it.
   */
  public void setAzimuth(Integer paramInteger)
  {
    setRotation(paramInteger.intValue());
  }
}
