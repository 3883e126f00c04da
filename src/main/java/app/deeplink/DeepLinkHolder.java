package app.deeplink;

/** A deep link waiting to be opened once the menu is in place: "" when none waits. */
public final class DeepLinkHolder {
    /** The link's path, e.g. ".../categories/..." or ".../items/...". */
    public static String sDeepLink = "";
    /** The id of the category or item the link names. */
    public static String sDeepLinkId = "";

    private DeepLinkHolder() {
    }
}
