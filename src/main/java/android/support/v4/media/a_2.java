package android.support.v4.media;

/** App code the minifier put under this package: string building. */
public final class a_2 {

    private a_2() {
    }

    public static StringBuilder i(char c) {
        return new StringBuilder().append(c);
    }

    public static String h(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }
}
