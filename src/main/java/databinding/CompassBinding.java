package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of the GPS compass layout: its root, which is also the main container. */
public final class CompassBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout main;

    public CompassBinding(ConstraintLayout root, ConstraintLayout main) {
        this.root = root;
        this.main = main;
    }
}
