package app.arview;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

/**
 * Posted to the UI thread with a target's screen x and y, held in the azimuth and elevation
 * fields. It turns the needle and refreshes the footer text.
 */
public final class ArUiUpdater implements Runnable {
   public final ArCompassView compass;
   public final float azimuth;
   public final float elevation;

   public ArUiUpdater(ArCompassView compass, float azimuth, float elevation) {
      this.compass = compass;
      this.azimuth = azimuth;
      this.elevation = elevation;
   }

   @Override
   public final void run() {
      ArCompassView view = this.compass;
      ARViewActivity.needleImage.setBackgroundResource(free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R.drawable.dish_without);
      // Point straight up while the target is on screen, otherwise towards it.
      if (!(this.azimuth >= (float)view.screenWidth) && !(this.azimuth <= 0.0F) && !(this.elevation <= 0.0F) && !(this.elevation >= (float)view.screenHeight)) {
         ARViewActivity.needleImage.setRotation(0.0F);
      } else {
         // Radians to degrees, e.g. π/2 becomes 90.
         ARViewActivity.needleImage.setRotation((float)(view.bearingRadians * 57.29577951308232));
      }

      StringBuilder text = new StringBuilder("Azimuth : ");
      text.append(ArCompassView.azimuthText);
      text.append("°");
      text.append(" | Elevation : ");
      text.append(view.elevationText);
      text.append("°");
      ARViewActivity.footerView.setText(text.toString());
   }
}
