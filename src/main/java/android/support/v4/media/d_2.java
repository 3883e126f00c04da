package android.support.v4.media;

/** App code the minifier put under this package: string building. */
public final class d_2 {

    private d_2() {
    }

    public static StringBuilder i(String text) {
        return new StringBuilder(text);
    }

    public static String e(String a, String b) {
        return a + b;
    }
}
