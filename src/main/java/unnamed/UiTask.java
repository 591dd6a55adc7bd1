package unnamed;

/** Work for the main thread (UiThreadRunner). */
public abstract class UiTask implements Runnable {
    @Override
    public abstract void run();
}
