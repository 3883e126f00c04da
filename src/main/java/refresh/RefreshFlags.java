package refresh;

/** Raised by screens that change the cart or the store; the cart refreshes once on its next resume. */
public final class RefreshFlags {
  public static boolean cartChanged;
  public static boolean storeChanged;

  private RefreshFlags() {
  }
}
