package unnamed;

/** An ad loader made by AdLoaderFactory for one ad position. */
public interface AdLoader {
}
