package unnamed;

/** An ad slot, named by its position id (AdLoaderFactory.createAdLoader). */
public class AdPosition {
    public final String posId;

    public AdPosition(String posId) {
        this.posId = posId;
    }
}
