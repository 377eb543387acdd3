// Stand-in for androidx.customview's AbsSavedState.EMPTY_STATE class: the saved state that stands for "no super state".
package R;

public final class EmptyState extends SavedState {
    public EmptyState() {
    }
}
