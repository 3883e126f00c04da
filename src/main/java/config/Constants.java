package config;

/** TEMPORARY (s-order) until f-core's constants land. */
public final class Constants {
    private Constants() {
    }

    /** The one request key of the fragment results the screens hand back ("checkout", "curbside_store_position"). */
    public static final String FRAGMENT_RESULT_KEY = "requestKey";
}
