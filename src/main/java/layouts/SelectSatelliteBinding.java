package layouts;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the satellite picker screen: its root and the back card.
 */
public final class SelectSatelliteBinding {
    public final ConstraintLayout main;
    public final CardView actionCard;

    public SelectSatelliteBinding(ConstraintLayout rootView, ConstraintLayout main, CardView actionCard) {
        this.main = main;
        this.actionCard = actionCard;
    }
}
