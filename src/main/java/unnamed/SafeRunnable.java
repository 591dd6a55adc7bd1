package unnamed;

/** Work for the main thread, run by UiThreadRunner.run. */
public abstract class SafeRunnable extends UiTask {
}
