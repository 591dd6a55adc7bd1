package unnamed;

/**
 * Told when the home data was refreshed by a pull.
 */
public interface HomeRefreshListener {
    void onHomeRefresh();
}
