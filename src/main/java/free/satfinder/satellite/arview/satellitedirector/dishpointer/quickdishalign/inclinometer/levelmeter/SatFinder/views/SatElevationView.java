/*
 * Elevation gauge that draws the elevation_scale drawable fitted to the view and, once a tracker
 * with a model has arrived, prints the current elevation in whole degrees. onEvent stores the
 * tracker and requests a redraw; onDraw decodes and caches the scaled bitmap on first use, then
 * places the text relative to the rectangle from getArcRect. onSizeChanged must have run before
 * getArcRect, since it fills centerPoint.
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
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SatElevationView extends ImageView implements OrientationListener
{
  /**
   * Holds the scaled bitmap between draws; recycled and cleared in onDetachedFromWindow, so it is
   * decoded again after reattaching.
   */
  public Bitmap cachedBitmap;
  public final RectF arcBounds = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
  public final Point centerPoint = new Point();
  public OrientationTracker tracker;
 
  public SatElevationView(Context context, AttributeSet attr)
  {
    super(context, attr);
  }
 
  /**
   * Builds a square from the view centre to the point 45 degrees clockwise from straight up at
   * radius 4 * (width / 5), then shifts it left and down by half its size. For 500 x 400: radius
   * 400, the point is (532, -82), the square is 282 wide, and after the offset it spans 109..391
   * across and 59..341 down.
   */
  private RectF getArcRect()
  {
    Point center = new Point();
    Point startPoint = new Point();
    RectF oval = new RectF();
    center.x = (getWidth() / 2);
    center.y = (getHeight() / 2);
 
    double angle = 45.0D * Math.PI / 180.0D;
 
    double radius = new Float(getWidth() / 5) * 4.0F;
 
    startPoint.x = (int)(this.centerPoint.x + radius * Math.sin(angle));
    startPoint.y = (int)(this.centerPoint.y - radius * Math.cos(angle));
 
    oval.top = startPoint.y;
    oval.left = center.x;
    oval.right = startPoint.x;
    oval.bottom = (getHeight() / 2);
 
    oval.offset(-1.0F * oval.width() / 2.0F, oval.height() / 2.0F);
 
    return oval;
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
 
    this.arcBounds.left = 0.0F;
    this.arcBounds.top = 0.0F;
    this.arcBounds.right = w;
    this.arcBounds.bottom = h;
 
    this.centerPoint.x = (int)this.arcBounds.centerX();
    this.centerPoint.y = (int)this.arcBounds.centerY();
  }

  public Paint getPaint() {
    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setTextSize(16.0F);
    paint.setTypeface(Typeface.DEFAULT);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2.0F);
    paint.setAlpha(255);
    return paint;
  }
 
  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.cachedBitmap != null) {
      this.cachedBitmap.recycle();
      this.cachedBitmap = null;
    }
  }

  @Override
  public final void onEvent(OrientationTracker tracker, int what)
  {
    if (what == 3) {
      this.tracker = tracker;
      invalidate();
    }
  }

  @Override
  public final void onDraw(Canvas paramCanvas) {
    super.onDraw(paramCanvas);
 
    if ((getWidth() <= 0) || (getHeight() <= 0)) {
      return;
    }
 
    Paint paint = getPaint();
    paint.setPathEffect(new DashPathEffect(new float[] { 10.0F, 5.0F }, 0.0F));
    if (this.cachedBitmap == null) {
      int mWidth = getWidth();
      int mHeight = getHeight();
 
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // With inJustDecodeBounds set, this call only fills outWidth and outHeight and decodes no
      // pixels.
      BitmapFactory.decodeResource(getResources(), R.drawable.elevation_scale, options);
 
      int bmpWidth = options.outWidth;
      int bmpHeight = options.outHeight;
 
      float widthheightaspectratio = (float) bmpWidth / bmpHeight;
 
      // Fits the target box to the drawable's aspect ratio along its longer side: a 1000 x 500
      // drawable in a 400 x 300 view gives a 400 x 200 target.
      if ((mWidth > 0) && (mHeight > 0)) {
        if (bmpWidth > bmpHeight)
          mHeight = (int)(mWidth / widthheightaspectratio);
        else {
          mWidth = (int)(mHeight * widthheightaspectratio);
        }
      }
 
      // largest power-of-two sample size that keeps the decoded bitmap at least the target size
      int inSampleSize = 1;
      if ((bmpHeight > mHeight) || (bmpWidth > mWidth)) {
        int halfImageHeight = bmpHeight / 2;
        int halfImageWidth = bmpWidth / 2;
        // In that example halfHeight 250 still reaches 200 at sample 1, so the sample becomes 2;
        // then 125 falls short and the loop stops, so 500 x 250 is decoded and scaled to 400 x
        // 200.
        while (halfImageHeight / inSampleSize >= mHeight) {
          if (halfImageWidth / inSampleSize < mWidth) {
            break;
          }
          inSampleSize *= 2;
        }
      }
 
      options.inSampleSize = inSampleSize;
 
      options.inJustDecodeBounds = false;
      Bitmap decodedSampleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.elevation_scale, options);
 
      this.cachedBitmap = Bitmap.createScaledBitmap(decodedSampleBitmap, mWidth, mHeight, true);
    }
 
    if (this.cachedBitmap != null) {
      paramCanvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F, null);
    }
 
    // No text is drawn until a tracker with a model has come in through onEvent.
    if ((this.tracker == null) || (this.tracker.model == null)) {
      return;
    }
    Point localPoint1 = new Point();
    RectF localRectF2 = getArcRect();

    // Text anchor taken from the arc rectangle; in the 500 x 400 example x = 166 + 282 / 11 = 191
    // and y = 200 - 282 / 15 + 3 = 185.
    localPoint1.x = ((getWidth() / 3) + (int)localRectF2.width() / 11);
    localPoint1.y = (getHeight() / 2 - (int)localRectF2.height() / 15 + 3);

    Paint localPaint2 = new Paint();
    localPaint2.setStyle(Paint.Style.FILL);
    localPaint2.setColor(-1);
    localPaint2.setAntiAlias(true);
    localPaint2.setTypeface(Typeface.DEFAULT);

    // scaledDensity makes the 16 size follow the user's font scale as well as the screen density.
    float scale = getResources().getDisplayMetrics().scaledDensity;
    localPaint2.setTextSize(scale * 16.0F);

    paramCanvas.drawText(new StringBuilder(String.valueOf((this.tracker.model != null) && (this.tracker.result != null) ? Integer.valueOf((int)Math.round(this.tracker.result.elevation().doubleValue())): Integer.valueOf(0).toString())).append("°").toString(), localPoint1.x, localPoint1.y, localPaint2);
  }
 
}
