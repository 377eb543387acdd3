// Stand-in for androidx.customview's AbsSavedState.CREATOR (an R8-merged creator; kind 2 is the saved-state one).
package parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import R.SavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    /** Only an empty super state can be read back, as EMPTY_STATE. */
    @Override
    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
        if (in.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return SavedState.EMPTY_STATE;
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
