package unnamed;

/**
 * A single full-width image row: shown as an image task row.
 */
public class HomeSingleImageBinder extends ImageTaskBinder {
}
