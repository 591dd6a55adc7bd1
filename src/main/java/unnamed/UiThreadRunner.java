package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class UiThreadRunner {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs at once when called on the main thread, else posts it there. */
    public static void run(UiTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void post(UiTask task) {
        handler.post(task);
    }

    public static void postDelayed(UiTask task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
