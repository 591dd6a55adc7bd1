/*
 * Exposes one instance method, unwrapDrawable, which takes a Drawable and is declared to return a
 * DrawableWrapper.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableWrapper {
  public DrawableWrapper unwrapDrawable(Drawable drawable) {
    throw null;
  }
}
