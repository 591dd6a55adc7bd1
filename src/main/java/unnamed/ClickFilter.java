package unnamed;

import android.os.SystemClock;

/** Lets one click through per time window, so a double tap acts once. */
public class ClickFilter {

    private static final long INTERVAL = 500;
    private static long lastClickTime = -INTERVAL;

    /** Starts afresh: the next click is allowed. */
    public static void init() {
        lastClickTime = -INTERVAL;
    }

    public static boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) return false;
        lastClickTime = now;
        return true;
    }
}
