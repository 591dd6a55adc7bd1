package unnamed;

/** Work that can be stopped: release() stops it and frees what it holds. */
public interface Cancellable {
    void release();
}
