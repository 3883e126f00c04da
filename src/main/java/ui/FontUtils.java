/*
 * Returns the platform's shared default bold typeface; no font asset is loaded.
 */
package ui;

import android.graphics.Typeface;

/** The app's typeface. */
public final class FontUtils {
  private FontUtils() {
  }

  public static Typeface getTypeface() {
    return Typeface.DEFAULT_BOLD;
  }
}
