package app.arview;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

/**
 * Posted to the UI thread with a target's screen x and y. It turns the needle and refreshes the
 * footer text.
 */
public final class ArUiUpdater implements Runnable {
   public final ArCompassView compass;
   public final float targetX;
   public final float targetY;

   public ArUiUpdater(ArCompassView compass, float targetX, float targetY) {
      this.compass = compass;
      this.targetX = targetX;
      this.targetY = targetY;
   }

   @Override
   public final void run() {
      ArCompassView view = this.compass;
      ARViewActivity.needleImage.setBackgroundResource(free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R.drawable.dish_without);
      // Point straight up while the target is on screen, otherwise towards it.
      if (!(this.targetX >= (float)view.screenWidth) && !(this.targetX <= 0.0F) && !(this.targetY <= 0.0F) && !(this.targetY >= (float)view.screenHeight)) {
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
