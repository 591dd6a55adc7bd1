package unnamed;

public class InterpolationUtils {

    /** The int between a and b at fraction t (0 gives a, 1 gives b). */
    public static int lerp(int a, int b, float t) {
        return (int) (a + t * (b - a));
    }
}
