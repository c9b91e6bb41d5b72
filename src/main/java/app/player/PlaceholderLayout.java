/*
 * A RelativeLayout subclass whose protected constructor hands a null context to the parent.
 */
package app.player;

import android.widget.RelativeLayout;

public class PlaceholderLayout extends RelativeLayout {
  protected PlaceholderLayout() {
    super(null);
  }
}
