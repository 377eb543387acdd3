package app.arview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Base for markers that ArCompassView lays out. bearing, elevation and visible are volatile because
 * sensor callbacks write them and drawing reads them.
 */
public abstract class ArMarkerView extends View {
   public final Paint fillPaint;
   public final int displayHeight;
   public final int displayWidth;
   public final float markerWidth;
   public float markerOffset;
   public final Paint strokePaint;

   public volatile float bearing;

   public volatile float elevation;

   public volatile boolean visible;

   public ArMarkerView(Context context) {
      super(context);
      this.displayHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
      this.fillPaint = new Paint();
      this.strokePaint = new Paint();
      // Markers start hidden with elevation −1 until a gravity event lays them out.
      this.elevation = -1.0F;
      this.visible = false;
      this.displayWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
      this.markerWidth = 19.0F;
   }
}
