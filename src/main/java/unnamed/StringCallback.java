package unnamed;

/** Callback for fetching a string */
public interface StringCallback {
    /**
     * Will be called when the string is fetched.
     *
     * @param value The fetched value.
     */
    void onResult(String value);
}
