package unnamed;

/** Sizes of the app's center popups, derived from the screen width in px. */
public class DisplayUtils {

    /** A popup is 4/5 of the screen wide. */
    public static int scale(int screenWidth) {
        return screenWidth * 4 / 5;
    }

    /** A popup's base height is 17/20 of the screen width (callers add room for their own extras). */
    public static int scaleHeight(int screenWidth) {
        return screenWidth * 17 / 20;
    }
}
