package app.sensor;

public interface OrientationListener {

  /**
   * i is one of the tracker's event codes 2, 3, 5 or 6. Called outside the tracker's lock.
   */
  void onEvent(OrientationTracker orientationTracker, int i);
}
