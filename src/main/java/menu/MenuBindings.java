package menu;

/**
 * View binding of the home screen's drawer menu: its four item cards and the close button. The
 * int is the merged binding's tag (3).
 */
public final class MenuBindings {
    public final Object howToUseCard;
    public final Object closeDrawerButton;
    public final Object developerPageCard;
    public final Object rateUsCard;
    public final Object shareCard;

    public MenuBindings(Object howToUseCard, Object closeDrawerButton, Object developerPageCard, Object rateUsCard, Object shareCard, int tag) {
        this.howToUseCard = howToUseCard;
        this.closeDrawerButton = closeDrawerButton;
        this.developerPageCard = developerPageCard;
        this.rateUsCard = rateUsCard;
        this.shareCard = shareCard;
    }
}
