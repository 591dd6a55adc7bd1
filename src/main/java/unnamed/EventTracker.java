package unnamed;

/** Tracks the app's events (page + event name) by logging each one under the tag EventTracker. */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String page, String event) {
        AppLogger.i("EventTracker", page + " " + event);
    }
}
