package intro;

/**
 * One intro page: its picture, title and description.
 */
public final class IntroPage {
    public final int drawableRes;
    public final String title;
    public final String description;

    public IntroPage(int drawableRes, String title, String description) {
        this.drawableRes = drawableRes;
        this.title = title;
        this.description = description;
    }
}
