package unnamed;

public interface ResultCallback2<T> {
    /**
     * Receives one operation's outcome wrapped in DataResult, typed by T.
     */
    void onResult(DataResult<T> result);
}
