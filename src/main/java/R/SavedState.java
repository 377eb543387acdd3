/*
 * Wraps a parent Parcelable state, with EMPTY_STATE marking that there was none. A null superState
 * is written to the parcel as null and read back as EMPTY_STATE, and passing EMPTY_STATE to the
 * Parcelable constructor turns it into null again.
 */
package R;

import parcelables.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedState implements Parcelable {

  public static final EmptyState EMPTY_STATE = new EmptyState();
  public static final Creator<SavedState> CREATOR = new SavedStateCreator(2);
  public final Parcelable superState;

  public SavedState() {
    this.superState = null;
  }

  public final int describeContents() {
    return 0;
  }

  public SavedState(Parcel parcel, ClassLoader classLoader) {
    Parcelable readParcelable = parcel.readParcelable(classLoader);
    this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(this.superState, flags);
  }

  public SavedState(Parcelable parcelable) {
    // Null is rejected, so a caller with no parent state passes EMPTY_STATE instead.
    if (parcelable == null) {
      throw new IllegalArgumentException("superState must not be null");
    }
    this.superState = parcelable != EMPTY_STATE ? parcelable : null;
  }
}
