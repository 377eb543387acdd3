package menu;

/**
 * View binding of the home screen's drawer menu: its four item cards and the close button. The
 * int is the merged binding's tag (3).
 */
public final class MenuBindings {
    public final Object card1;
    public final Object menuButton;
    public final Object card2;
    public final Object card3;
    public final Object card4;

    public MenuBindings(Object card1, Object menuButton, Object card2, Object card3, Object card4, int tag) {
        this.card1 = card1;
        this.menuButton = menuButton;
        this.card2 = card2;
        this.card3 = card3;
        this.card4 = card4;
    }
}
